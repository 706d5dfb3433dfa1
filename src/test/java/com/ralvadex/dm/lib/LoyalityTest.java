/*
 * Robolectric tests of LoyalityDetailActivity against the stub server. Each test picks the Molotok
 * or the Unit service through two static Config flags and writes the card and PIN into
 * LoyalityPrefs. It then builds the activity and, where the answer arrives in the background,
 * polls with TestSupport.await. The checks cover history rows, balance text, dialogs, the cleared
 * prefs and the server's store. The flags' earlier values are kept in fields and put back after
 * every test.
 */
package com.ralvadex.dm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.lib.sys.LoyalityPrefs;
import com.ralvadex.dm.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoyalityTest
{
	/**
	 * JUnit creates a new instance for each test, so these fields hold the flags as they were
	 * before the test changed them.
	 */
	private final boolean molotok = Config.useMolotokLoyality;
	private final boolean unit = Config.useUnitLoyality;

	@Before
	public void setUp() throws Exception
	{
		TestSupport.startServer();
	}

	@After
	public void tearDown()
	{
		Config.useMolotokLoyality = molotok;
		Config.useUnitLoyality = unit;
	}

	/**
	 * Sets exactly one service flag, then writes the prefs before building, because setup() runs
	 * onCreate through onResume and the activity reads its card and PIN there. A null PIN is
	 * allowed here (see withoutPinTheTextsChange).
	 */
	private LoyalityDetailActivity open(boolean useUnit, String card, String pin)
	{
		Config.useUnitLoyality = useUnit;
		Config.useMolotokLoyality = !useUnit;
		LoyalityPrefs.setCardNumber(RuntimeEnvironment.getApplication(), card);
		LoyalityPrefs.setPin(RuntimeEnvironment.getApplication(), pin);
		return Robolectric.buildActivity(LoyalityDetailActivity.class).setup().get();
	}

	private static View root(LoyalityDetailActivity activity)
	{
		return activity.getWindow().getDecorView();
	}

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
	 * has no such id.
	 */
	private static String text(View view, int id)
	{
		return ((TextView)view.findViewById(id)).getText().toString();
	}

	@Test
	public void molotokHistoryRowsAndSpendQr() throws Exception
	{
		// This card and PIN must match an entry in the store's "molotok" list; the stub then
		// answers its Balance, QR and History.
		LoyalityDetailActivity activity = open(false, "1000200030004000", "1234");
		LinearLayout list = activity.findViewById(R.id.Loyality_HistoryList);
		// Rows are added only after the background request answers, so the test polls until all
		// three exist instead of reading the list straight after setup.
		TestSupport.await(() -> list.getChildCount() == 3);
		View up = list.getChildAt(0);
		View down = list.getChildAt(1);
		assertEquals("+400.0", text(up, R.id.Loyality_HistoryPointsChange));
		assertEquals("-50.0", text(down, R.id.Loyality_HistoryPointsChange));
		assertEquals(activity.getColor(R.color.loyality_red), ((TextView)down.findViewById(R.id.Loyality_HistoryPointsChange)).getCurrentTextColor());
		// getCreatedFromResId tells which drawable resource the arrow was loaded from, here the
		// downward icon for the negative change.
		assertEquals(R.drawable.icon_points_down, shadowOf(((ImageView)down.findViewById(R.id.Loyality_HistoryPointsChangeDirection)).getDrawable()).getCreatedFromResId());
		// The third row keeps its place but hides its change item with INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.Loyality_HistoryPointsChangeItem).getVisibility());
		assertEquals("350.0 points", text(root(activity), R.id.LoyalityInfo_Balance));

		activity.findViewById(R.id.Loyality_SpendButton).performClick();
		// The QR text is read from the newest dialog's window, since the spend dialog's views are
		// not in the activity's own tree.
		assertEquals("MLT-1000200030004000-7731", text(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), R.id.LoyalitySpend_Qr));
	}

	@Test
	public void unitServiceAnswersWhenChosen() throws Exception
	{
		LoyalityDetailActivity activity = open(true, "7000800090001000", "4321");
		// Waits on the saved balance rather than on a view. The exact float comparison works
		// because 120.5 has an exact binary form.
		TestSupport.await(() -> LoyalityPrefs.getBalance(activity) == 120.5F);
		assertEquals("120.5 points", text(root(activity), R.id.LoyalityInfo_Balance));
	}

	@Test
	public void wrongPinShowsTheError() throws Exception
	{
		LoyalityDetailActivity activity = open(false, "1000200030004000", "9999");
		// ProgressDialog is an AlertDialog, so while loading it is the latest one; waiting until
		// the latest is something else lets the error dialog (the stub's 403 for a wrong PIN)
		// appear.
		TestSupport.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals(activity.getString(R.string.Loyality_WrongPin), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void exitYesLeavesTheProgramme() throws Exception
	{
		LoyalityDetailActivity activity = open(false, "1000200030004000", "1234");
		// The first load has to finish before Exit is pressed, so that the leave step is what the
		// later asserts observe.
		TestSupport.await(() -> LoyalityPrefs.getBalance(activity) == 350F);
		activity.findViewById(R.id.Loyality_ExitButton).performClick();
		// The positive button confirms leaving; the activity is then expected to clear the prefs
		// and call the server's leave route.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(activity::isFinishing);
		assertNull(LoyalityPrefs.getCardNumber(activity));
		assertNull(LoyalityPrefs.getPin(activity));
		assertEquals(0F, LoyalityPrefs.getBalance(activity), 0F);
		// store() is the object the stub route changes, so the "loyality" flag it set to false can
		// be read here directly.
		assertFalse(StubServer.store().getAsJsonObject("user").get("loyality").getAsBoolean());
	}

	@Test
	public void withoutPinTheTextsChange()
	{
		// No await: both texts are checked right after setup, so the activity must set them while
		// it is created, without a server answer.
		LoyalityDetailActivity activity = open(false, "1000200030004000", null);
		assertEquals(activity.getString(R.string.Loyality_Overcharge), text(root(activity), R.id.Loyality_SpendButton));
		assertEquals(activity.getString(R.string.Loyality_PressExitWithoutPin), text(root(activity), R.id.Loyality_ExitText));
	}
}
