/*
 * Shows loyalty details: a LoyalityInfoFragment in detail mode, a history list, and buttons to
 * spend or exit. onCreate reads the user image and sex from the intent, picks the Unit or Molotok
 * API from Config, then calls reloadLoyality, which hands the stored card number and PIN to
 * LoyalityInfoFragment.loadLoyality with this activity as listener. showHistory fills the list
 * from a Molotok response, and onSpend clears the stored card data before sending a
 * LeaveLoyalityRequest.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.MolotokHistoryItem;
import com.ralvadex.dm.lib.domain.MolotokLoyalityResponse;
import com.ralvadex.dm.lib.domain.User;
import com.ralvadex.dm.lib.fragments.LoyalityInfoFragment;
import com.ralvadex.dm.lib.network.MolotokLoyalityApi;
import com.ralvadex.dm.lib.network.UnitLoyalityApi;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.lib.sys.LoyalityPrefs;

import java.util.Iterator;

public class LoyalityDetailActivity extends BaseActivity
    implements LoyalityListener
{

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_loyality_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        spendButton = (Button)findViewById(R.id.Loyality_SpendButton);
        exitButton = findViewById(R.id.Loyality_ExitButton);
        infoFragment = (LoyalityInfoFragment)getFragmentManager().findFragmentById(R.id.LoyalityDetalisActivity_LoyalityPanel);
        // The fragment may be absent from the layout, so its detail setup is skipped when
        // findFragmentById returns null.
        if (infoFragment != null)
        {
            infoFragment.setDetailMode();
            infoFragment.hideDetailsButton();
        }
        historyList = (LinearLayout)findViewById(R.id.Loyality_HistoryList);
        userImage = getIntent().getStringExtra("loyality_user_img_string");
        // Without the extra userSex is null; with it, the default true passed to getBooleanExtra
        // never applies, since the extra is known to exist.
        if (getIntent().hasExtra("loyality_user_sex"))
        {
            userSex = Boolean.valueOf(getIntent().getBooleanExtra("loyality_user_sex", true));
        } else
        {
            userSex = null;
        }
        spendButton.setOnClickListener(new SpendClickListener(this));
        // With no stored PIN the spend button and the exit text switch to their no-PIN wording.
        if (LoyalityPrefs.getPin(this) == null)
        {
            spendButton.setText(R.string.Loyality_Overcharge);
            ((TextView)findViewById(R.id.Loyality_ExitText)).setText(R.string.Loyality_PressExitWithoutPin);
        }
        exitButton.setOnClickListener(new ExitClickListener(this));
        // Config.useUnitLoyality wins when both flags are set; with neither, both APIs stay null
        // when passed to loadLoyality.
        if (Config.useUnitLoyality)
        {
            unitApi = LoyalityInfoFragment.createUnitApi();
        } else
        if (Config.useMolotokLoyality)
        {
            molotokApi = LoyalityInfoFragment.createMolotokApi();
        }
        setupToolbar();
        reloadLoyality(false);
    }

    @Override
    public void onSpend()
    {
        // Card number, PIN and balance are cleared locally before the leave request is sent, so
        // they are gone whatever the request's outcome.
        LoyalityPrefs.setCardNumber(this, null);
        LoyalityPrefs.setPin(this, null);
        LoyalityPrefs.setBalance(this, 0.0F);
        getRequestManager().execute(new LeaveLoyalityRequest(this, User.class), new LeaveLoyalityCallback(this));
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void reloadLoyality(boolean increaseViews)
    {
        LoyalityInfoFragment.loadLoyality(this, getRequestManager(), unitApi, molotokApi, null, infoFragment, null, this, LoyalityPrefs.getCardNumber(this), LoyalityPrefs.getPin(this), increaseViews);
    }

    @Override
    public void onLoyalityLoaded(MolotokLoyalityResponse loyality, boolean withHistory)
    {
    }

    @Override
    public void showHistory(MolotokLoyalityResponse loyality)
    {
        // Only Molotok mode draws history; in other modes the list is left as it was.
        if (!Config.useMolotokLoyality)
        {
            return;
        }
        // Old rows are removed first, so repeated calls do not stack duplicate history.
        historyList.removeAllViews();
        lastQr = loyality.QR;
        Iterator<MolotokHistoryItem> iterator = loyality.History.iterator();
        // The loop exits at the break once the iterator runs out, so it visits every history item
        // in order; an empty history leaves the list empty.
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            MolotokHistoryItem item = iterator.next();
            View view = getLayoutInflater().inflate(R.layout.layout_loyality_history_item, historyList, false);
            TextView date = (TextView)view.findViewById(R.id.Loyality_HistoryItemDate);
            TextView description = (TextView)view.findViewById(R.id.Loyality_HistoryItemDesc);
            TextView pointsChange = (TextView)view.findViewById(R.id.Loyality_HistoryPointsChange);
            View changeItem = view.findViewById(R.id.Loyality_HistoryPointsChangeItem);
            TextView totalPoints = (TextView)view.findViewById(R.id.Loyality_HistoryPointsTotal);
            ImageView ivPointsDirection = (ImageView)view.findViewById(R.id.Loyality_HistoryPointsChangeDirection);
            ImageView ivTotalPoints = (ImageView)view.findViewById(R.id.Loyality_HistoryPointsTotalImage);
            date.setText(item.Period);
            description.setText(item.Document);
            if (item.Change == 0.0D)
            {
                // A zero change hides its row but keeps its space.
                changeItem.setVisibility(View.INVISIBLE);
            } else
            {
                changeItem.setVisibility(View.VISIBLE);
                // Positive values get a leading "+", e.g. 5.0 shows "+5.0" and -3.0 shows "-3.0";
                // zero never reaches this branch, so the up icon and green color mark only gains.
                pointsChange.setText(item.Change > 0 ? "+" + item.Change : String.valueOf(item.Change));
                ivPointsDirection.setImageResource(item.Change >= 0 ? R.drawable.icon_points_up : R.drawable.icon_points_down);
                pointsChange.setTextColor(getResources().getColor(item.Change >= 0 ? R.color.loyality_green : R.color.loyality_red));
            }
            totalPoints.setText(String.valueOf(item.Balance));
            ivTotalPoints.setImageResource(R.drawable.icon_points_total);
            historyList.addView(view);
        } while (true);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the card data with increaseViews false.
        if (requestCode == 1 && resultCode == RESULT_OK)
        {
            reloadLoyality(false);
        }
    }

    /**
     * QR value of the last history response shown by showHistory.
     */
    String lastQr;
    String userImage;
    Boolean userSex;
    private Button spendButton;
    private View exitButton;
    private LoyalityInfoFragment infoFragment;
    private LinearLayout historyList;
    UnitLoyalityApi unitApi;
    MolotokLoyalityApi molotokApi;

}
