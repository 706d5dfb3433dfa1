/*
 * Lists indicators with live filtering by search text and by color, in either a five-column tile
 * grid or a one-column table. allIndicators holds everything loaded once in onCreate, while
 * shownIndicators holds the current filtered result that the item click and both view switches
 * read. Text changes flow through an Rx pipeline and color changes through onFilterChecked; both
 * run filterByText then filterByColor and hand the result to updateList, which swaps it into the
 * installed adapter. setupSearch, called from initToolbar, must run before onDestroy, which
 * unsubscribes its pipeline.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.IndicatorItem;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.lib.sys.DataLoader;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.MediaUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndicatorsNewActivity extends BaseActivity
{
    
    /**
     * "rus" or "eng", the key that picks each indicator's title text; chosen once from the device
     * language in onCreate.
     */
    private String language;
    private List<IndicatorItem> allIndicators;
    /**
     * Starts as the same list object as allIndicators and is afterwards replaced, never edited, by
     * updateList.
     */
    private List<IndicatorItem> shownIndicators;
    
    private GridView grid;
    
    private TextView tableTab;
    private TextView tilesTab;
    private EditText searchEdit;
    
    private Observable<CharSequence> searchObservable;
    private Subscription searchSubscription;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_indicators_new;
    }
    
    @Override
    protected int getToolbarLayoutId()
    {
        return R.layout.toolbar_indicators_activity;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupToolbar();
        if ("ru".equals(Locale.getDefault().getLanguage()))
        {
            language = "rus";
        }
        else
        {
            language = "eng";
        }
        try
        {
            allIndicators = DataLoader.loadIndicators(this);
        }
        catch (IOException e)
        {
            // A load failure leaves an empty list, so every filter returns nothing and the grid
            // shows no items.
            allIndicators = new ArrayList<>();
        }
        shownIndicators = allIndicators;
        
        initToolbar();
        
        grid = (GridView)findViewById(R.id.activity_indicators_new_grid);
        grid.setOnItemClickListener(this::onItemClick);
        // The screen starts in tile mode; showTilesView reads shownIndicators, which at this point
        // is the full list.
        showTilesView();
    }
    
    private void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes shownIndicators, which matches the adapter's current items because
        // updateList sets both together.
        IndicatorDialog dialog = new IndicatorDialog(IndicatorsNewActivity.this, shownIndicators.get(position));
        dialog.show();
    }
    
    private void initToolbar()
    {
        tableTab = (TextView)findViewById(R.id.toolbar_indicators_table_tab);
        tilesTab = (TextView)findViewById(R.id.toolbar_indicators_tiles_tab);
        
        tableTab.setOnClickListener(this::onTableClick);
        tilesTab.setOnClickListener(this::onTilesClick);
        
        View rightContainer = findViewById(R.id.toolbar_indicators_right_container);
        final View rightContainerIndicator = findViewById(R.id.toolbar_indicators_right_container_indicator);
        final RadioGroup group = (RadioGroup)findViewById(R.id.activity_indicators_new_filters);
        // With Config.hideIndicatorFilters the filter toggle area is made invisible; its click
        // listener is still attached below.
        if (Config.hideIndicatorFilters)
        {
            rightContainer.setVisibility(View.INVISIBLE);
        }
        
        rightContainer.setOnClickListener(clickedView -> toggleFilters(group, rightContainerIndicator, clickedView));
        
        group.setOnCheckedChangeListener(this::onFilterChecked);
        
        searchEdit = (EditText)findViewById(R.id.toolbar_indicators_search_edit);
        findViewById(R.id.toolbar_indicators_search_clear).setOnClickListener(this::clearSearch);
        
        setupSearch(searchEdit);
        
        final ImageView leftImage = (ImageView)findViewById(R.id.toolbar_indicators_left_image);
        final View switches = findViewById(R.id.toolbar_indicators_switches);
        final View searchLinear = findViewById(R.id.toolbar_indicators_search_linear);
        leftImage.setOnClickListener(clickedView -> toggleSearch(
            switches,
            leftImage,
            searchLinear,
            clickedView));
        
    }
    
    private void onTableClick(View v)
    {
        showTableView();
    }
    
    private void onTilesClick(View v)
    {
        showTilesView();
    }
    
    static void toggleFilters(RadioGroup group, View indicator, View clickedView)
    {
        // Shows or hides the filter radio group together with its indicator view, based on the
        // group's current visibility.
        if (group.getVisibility() == View.VISIBLE)
        {
            indicator.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
        }
        else
        {
            indicator.setVisibility(View.VISIBLE);
            group.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * One of "Any", "White", "Yellow", "Green", "Red" or "Blue"; "Any" turns color filtering off.
     */
    private String colorFilter = "Any";
    
    private void onFilterChecked(RadioGroup rg, int checkedId)
    {
        if (checkedId == R.id.activity_indicators_new_check_gray)
        {
            colorFilter = "Any";
        }
        else if (checkedId == R.id.activity_indicators_new_check_white)
        {
            colorFilter = "White";
        }
        else if (checkedId == R.id.activity_indicators_new_check_yellow)
        {
            colorFilter = "Yellow";
        }
        else if (checkedId == R.id.activity_indicators_new_check_green)
        {
            colorFilter = "Green";
        }
        else if (checkedId == R.id.activity_indicators_new_check_red)
        {
            colorFilter = "Red";
        }
        else if (checkedId == R.id.activity_indicators_new_check_blue)
        {
            colorFilter = "Blue";
        }
        
        // An unknown id keeps the previous filter; either way the list is rebuilt at once on the
        // main thread from the current search text, without waiting for the debounce.
        List<IndicatorItem> indicatorItems;
        indicatorItems = filterByText(normalize(searchEdit.getText()));
        indicatorItems = filterByColor(indicatorItems);
        updateList(indicatorItems);
    }
    
    private void clearSearch(View v)
    {
        searchEdit.setText("");
    }
    
    void toggleSearch(final View switchesView,
            final ImageView leftImage, final View searchLayout, View clickedView)
    {
        // Switches between the tab switches and the search bar by the switches' visibility;
        // opening shows the back arrow and keyboard, closing restores the search icon and hides
        // the keyboard but keeps the typed text, so its filter stays in effect.
        if (switchesView.getVisibility() == View.VISIBLE)
        {
            leftImage.setImageResource(R.drawable.ic_arrow_back);
            searchLayout.setVisibility(View.VISIBLE);
            switchesView.setVisibility(View.GONE);
            searchEdit.requestFocus();
            MediaUtils.showKeyboard(searchEdit);
        }
        else
        {
            leftImage.setImageResource(R.drawable.ic_search);
            searchLayout.setVisibility(View.GONE);
            switchesView.setVisibility(View.VISIBLE);
            switchesView.requestFocus();
            MediaUtils.hideKeyboard(searchEdit);
        }
    }
    
    private void setupSearch(EditText searchEdit)
    {
        // The null check keeps a second call from adding another subscription to the same
        // EditText.
        if (searchObservable == null)
        {
            // textChanges emits the current text on subscribe, which skip(1) drops so no filtering
            // runs at startup; each later change waits for 100 ms of quiet, is normalized on the
            // main thread, drops repeats such as "abc" then "abc " that normalize alike, is
            // filtered on the computation scheduler and is applied back on the main thread.
            searchObservable = RxTextView.textChanges(searchEdit);
            
            // Refilters the list as the search text changes
            searchSubscription = searchObservable.skip(1)
                .debounce(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(IndicatorsNewActivity::normalize)
                .distinctUntilChanged()
                .observeOn(Schedulers.computation())
                .map(this::filterByText)
                .map(this::filterByColor)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateList);
        }
    }
    
    @Override
    protected void onDestroy()
    {
        // Ends the search, so a pending debounce no longer updates this screen once it is gone.
        searchSubscription.unsubscribe();
        super.onDestroy();
    }
    
    static String normalize(CharSequence input)
    {
        // Lowercases with the default locale and trims, e.g. "  Red Lamp " becomes "red lamp".
        return input.toString().toLowerCase().trim();
    }
    
    List<IndicatorItem> filterByText(String text)
    {
        // Returns a new list each time, so updateList never hands the adapter allIndicators
        // itself.
        List<IndicatorItem> indicatorItems = new ArrayList<>();
        // Empty text returns every indicator regardless of color; the color step applied
        // afterwards removes the rest.
        if (TextUtils.isEmpty(text))
        {
            indicatorItems.addAll(allIndicators);
        }
        else
        {
            // Terms are split on single spaces; two spaces in a row give an empty term, which
            // every title contains.
            String[] filterTitles = text.split(" ");
            
            for (IndicatorItem indicatorItem : allIndicators)
            {
                // Color is checked here as well, so the filterByColor pass that follows keeps the
                // same items.
                if (!matchesColor(indicatorItem))
                {
                    continue;
                }
                
                String title = indicatorItem.indicatorTexts.get(language).title;
                title = title.toLowerCase().trim();
                
                // contains ends true only if every term is found in the title; e.g. "ab cd"
                // matches "abxcd" but "ab zz" does not.
                boolean contains = false;
                for (String filterTitle : filterTitles)
                {
                    if (!title.contains(filterTitle))
                    {
                        contains = false;
                        break;
                    }
                    contains = true;
                }
                
                if (contains)
                {
                    indicatorItems.add(indicatorItem);
                }
            }
        }
        return indicatorItems;
    }
    
    private List<IndicatorItem> filterByColor(List<IndicatorItem> hintedFiltered)
    {
        List<IndicatorItem> coloredFiltered = new ArrayList<>();
        for (IndicatorItem indicatorItem : hintedFiltered)
        {
            if (matchesColor(indicatorItem))
            {
                coloredFiltered.add(indicatorItem);
            }
        }
        return coloredFiltered;
    }
    
    private boolean matchesColor(IndicatorItem indicatorItem)
    {
        // "Any" passes everything; otherwise the indicator's color must contain the filter as a
        // substring ignoring case, e.g. color "Green" passes filter "Green".
        return colorFilter.equalsIgnoreCase("Any") ? true : indicatorItem.color.toLowerCase().contains(
                colorFilter.toLowerCase());
    }
    
    /**
     * Whichever adapter is installed must be an IndicatorAdapter, or this cast fails.
     */
    private void updateList(List<IndicatorItem> indicatorItems)
    {
        shownIndicators = indicatorItems;
        ((IndicatorAdapter)grid.getAdapter()).setItems(shownIndicators);
    }
    
    private void showTableView()
    {
        tableTab.setEnabled(false);
        tilesTab.setEnabled(true);
        // Table mode uses one column with 1 dp row spacing; the new adapter starts from
        // shownIndicators, so the current filter survives the switch.
        grid.setNumColumns(1);
        grid.setVerticalSpacing(DisplayUtils.dpToPx(this, 1));
        IndicatorListAdapter tableAdapter = new IndicatorListAdapter(this, shownIndicators);
        grid.setAdapter(tableAdapter);
    }
    
    private void showTilesView()
    {
        tableTab.setEnabled(true);
        tilesTab.setEnabled(false);
        // Tile mode uses five columns without spacing and is built from the current
        // shownIndicators as well.
        grid.setNumColumns(5);
        grid.setVerticalSpacing(0);
        IndicatorGridAdapter tilesAdapter = new IndicatorGridAdapter(this, shownIndicators);
        grid.setAdapter(tilesAdapter);
    }
    
}
