/*
 * Shows the indicators loaded by DataLoader in a three-column grid and opens an
 * IndicatorTextDialog with the tapped indicator's text. The text comes from the indicator's "rus"
 * entry when the device language is "ru" and from "eng" for any other language.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralvadex.dm.lib.domain.IndicatorItem;
import com.ralvadex.dm.lib.sys.DataLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IndicatorsActivity extends BaseActivity
{
    GridView grid;
    List<IndicatorItem> indicators;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupToolbar();
        grid = (GridView)findViewById(R.id.ActivityIndicators_PanelIndicators);
        grid.setNumColumns(3);
        try
        {
            indicators = DataLoader.loadIndicators(this);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // If loading throws, the grid gets an empty list rather than null, so the adapter and
            // the click handler always have a list to read.
            if (indicators == null)
            {
                indicators = new ArrayList<>();
            }
        }
        
        grid.setAdapter(new IndicatorGridAdapter(this, indicators));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
            {
                IndicatorItem.IndicatorTextItem item = null;
                
                // The locale is read on each tap, so the chosen text follows the language at tap
                // time; pos indexes the same list the adapter was built on.
                if ("ru".equals(Locale.getDefault().getLanguage()))
                {
                    item = indicators.get(pos).indicatorTexts.get("rus");
                }
                else
                {
                    item = indicators.get(pos).indicatorTexts.get("eng");
                }
                
                new IndicatorTextDialog(IndicatorsActivity.this, IndicatorsActivity.this, item).show();
            }
        });
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_indicators;
    }
}
