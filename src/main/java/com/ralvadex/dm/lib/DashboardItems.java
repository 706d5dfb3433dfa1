/*
 * Builds the ordered list of dashboard tiles from a comma-separated string of type names. Each
 * name is looked up in a static table and mapped to a stateless provider, which reads Config flags
 * at call time and returns zero or more DashboardItem objects, each with an icon, a title and a
 * type id. getDashboardItems calls addItems three times, so INTEGRATION and QR_CODE are always
 * tried first, the configured or default types next, and INDICATORS and SEASON_WORKS last.
 * addItems parses the names with parseItemTypes and appends each provider's output in the order
 * the names appear.
 */
package com.ralvadex.dm.lib;

import static com.ralvadex.dm.lib.R.drawable.auto_parts;
import static com.ralvadex.dm.lib.R.drawable.ic_indicator;
import static com.ralvadex.dm.lib.R.drawable.ic_payment;
import static com.ralvadex.dm.lib.R.drawable.icon_brp_new;
import static com.ralvadex.dm.lib.R.drawable.icon_custom_site;
import static com.ralvadex.dm.lib.R.drawable.icon_custom_site_2;
import static com.ralvadex.dm.lib.R.drawable.icon_history;
import static com.ralvadex.dm.lib.R.drawable.icon_moto_new;
import static com.ralvadex.dm.lib.R.drawable.icon_moto_old;
import static com.ralvadex.dm.lib.R.drawable.icon_old_cars;
import static com.ralvadex.dm.lib.R.drawable.icon_qr;
import static com.ralvadex.dm.lib.R.drawable.icon_service_book;
import static com.ralvadex.dm.lib.R.drawable.nophotocar;
import static com.ralvadex.dm.lib.R.drawable.order;
import static com.ralvadex.dm.lib.R.drawable.rem_logo;
import static com.ralvadex.dm.lib.R.drawable.season_works;
import static com.ralvadex.dm.lib.R.drawable.service_accessories;
import static com.ralvadex.dm.lib.R.string.Loyality_Title;
import static com.ralvadex.dm.lib.R.string.Service_Accessories;
import static com.ralvadex.dm.lib.R.string.Service_AutoCredit;
import static com.ralvadex.dm.lib.R.string.Service_AutoInsurance;
import static com.ralvadex.dm.lib.R.string.Service_AutoParts;
import static com.ralvadex.dm.lib.R.string.Service_BRPCredit;
import static com.ralvadex.dm.lib.R.string.Service_Book;
import static com.ralvadex.dm.lib.R.string.Service_CatalogAuto;
import static com.ralvadex.dm.lib.R.string.Service_CustomSite;
import static com.ralvadex.dm.lib.R.string.Service_CustomSite2;
import static com.ralvadex.dm.lib.R.string.Service_Fines;
import static com.ralvadex.dm.lib.R.string.Service_INTEGRAION;
import static com.ralvadex.dm.lib.R.string.Service_Indicators;
import static com.ralvadex.dm.lib.R.string.Service_MotoCredit;
import static com.ralvadex.dm.lib.R.string.Service_MotoParts;
import static com.ralvadex.dm.lib.R.string.Service_NewAuto;
import static com.ralvadex.dm.lib.R.string.Service_NewBRP;
import static com.ralvadex.dm.lib.R.string.Service_NewMoto;
import static com.ralvadex.dm.lib.R.string.Service_OldAuto;
import static com.ralvadex.dm.lib.R.string.Service_OldBRP;
import static com.ralvadex.dm.lib.R.string.Service_OldMoto;
import static com.ralvadex.dm.lib.R.string.Service_OrderCall;
import static com.ralvadex.dm.lib.R.string.Service_Payment;
import static com.ralvadex.dm.lib.R.string.Service_SeasonsWorks;
import static com.ralvadex.dm.lib.R.string.Service_ServiceBook;
import static com.ralvadex.dm.lib.R.string.Service_TO;
import static com.ralvadex.dm.lib.R.string.Service_TestDrive;
import static com.ralvadex.dm.lib.R.string.Service_Title;
import static com.ralvadex.dm.lib.R.string.Service_WorkOrder;
import static com.ralvadex.dm.lib.R.string.Stocks_BRPCatalog;
import static com.ralvadex.dm.lib.R.string.Stocks_CarCatalog;
import static com.ralvadex.dm.lib.R.string.Stocks_MotoCatalog;

import android.content.res.Resources;

import com.ralvadex.dm.lib.domain.DashboardItem;
import com.ralvadex.dm.lib.helpers.data.ServiceHistoryManager;
import com.ralvadex.dm.lib.sys.Config;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.MediaUtils;
import com.ralvadex.dm.lib.sys.ServiceIconType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has only static members, so every caller shares the providers and the registry; none of them
 * keeps per-call state.
 */
class DashboardItems {

	/**
	 * Can return zero to three items: one from the stock-catalog block and up to two from the
	 * new/used catalog block. The two blocks are checked independently, so two CATALOG_NEW items
	 * can appear when both fire.
	 */
	private static final DashboardItemProvider stockCatalogProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.isStockCatalogEnabled() && Config.isStockCatalogShown()) {
				String dasItemTitle;
				// The title follows the stock mix. With only new stock it is the "new" title, with
				// only used stock the "old" title, and with both or neither the generic catalog
				// title. Example: a car dealer with new and used stock gets Stocks_CarCatalog.
				if (Config.hasNewCarsInStock() && !Config.hasUsedCarsInStock()) {
					// isMoto is tested before isBrp, so if both flags were set the moto strings
					// and icons would win; the same precedence holds throughout this class.
					if (Config.isMoto) {
						dasItemTitle = resources.getString(Service_NewMoto);
					} else if (Config.isBrp) {
						dasItemTitle = resources.getString(Service_NewBRP);
					} else
						dasItemTitle = resources.getString(Service_NewAuto);
				} else if (Config.hasUsedCarsInStock() && !Config.hasNewCarsInStock()) {
					if (Config.isMoto) {
						dasItemTitle = resources.getString(Service_OldMoto);
					} else if (Config.isBrp) {
						dasItemTitle = resources.getString(Service_OldBRP);
					} else
						dasItemTitle = resources.getString(Service_OldAuto);
				} else {
					if (Config.isMoto) {
						dasItemTitle = resources.getString(Stocks_MotoCatalog);
					} else if (Config.isBrp) {
						dasItemTitle = resources.getString(Stocks_BRPCatalog);
					} else
					dasItemTitle = resources.getString(Stocks_CarCatalog);
				}

				// The icon depends only on the vehicle kind, not on the stock mix: nophotocar for
				// cars, icon_moto_new or icon_brp_new otherwise.
				int dasItemIconId = nophotocar;
				if (Config.isMoto) {
					dasItemIconId = icon_moto_new;
				} else if(Config.isBrp) {
					dasItemIconId = icon_brp_new;
				}
				// The id prefers CATALOG_NEW whenever new stock exists, even alongside used stock.
				// If neither kind is in stock, no item is added and the computed title goes
				// unused.
				if (Config.hasNewCarsInStock()) {
					items.add(new DashboardItem(dasItemIconId, dasItemTitle, DashboardItemType.CATALOG_NEW.getId()));
				} else if (Config.hasUsedCarsInStock()) {
					items.add(new DashboardItem(dasItemIconId, dasItemTitle, DashboardItemType.CATALOG_OLD.getId()));
				}
			}
			// This block does not depend on the stock-catalog flags above. showUsedCarsCatalog
			// alone is enough to add the used-catalog item, even when isUsedCarsCatalogEnabled()
			// is false.
			if (Config.isNewCarsCatalogEnabled() || Config.isUsedCarsCatalogEnabled() || Config.showUsedCarsCatalog) {
				if (Config.isNewCarsCatalogEnabled()) {
					int icon_id = nophotocar;
					if (Config.isMoto) {
						icon_id = icon_moto_new;
					} else if(Config.isBrp) {
						icon_id = icon_brp_new;
					}
					// Same moto-then-BRP-then-car precedence as above, giving Service_NewMoto,
					// Service_NewBRP or Service_NewAuto.
					String subTitle = Config.isMoto ? resources.getString(Service_NewMoto) :
						Config.isBrp ? resources.getString(Service_NewBRP) : resources.getString(Service_NewAuto);
					final DashboardItem didNew = new DashboardItem(icon_id, subTitle, DashboardItemType.CATALOG_NEW.getId());
					items.add(didNew);
				}
				if (Config.isUsedCarsCatalogEnabled() || Config.showUsedCarsCatalog) {
					// BRP falls back to the same icon_old_cars drawable as cars; only moto gets a
					// distinct used icon.
					int icon_id = icon_old_cars;
					if (Config.isMoto) {
						icon_id = icon_moto_old;
					} else if(Config.isBrp) {
						icon_id = icon_old_cars;
					}
					String subTitle = Config.isMoto ? resources.getString(Service_OldMoto) :
						Config.isBrp ? resources.getString(Service_OldBRP) : resources.getString(Service_OldAuto);
					final DashboardItem didOld = new DashboardItem(icon_id, subTitle, DashboardItemType.CATALOG_OLD.getId());
					items.add(didOld);
				}
			}
			return items;
		}
	};
	
	/**
	 * Like the single-item providers that follow, this builds a fresh list and adds one item only
	 * when its Config flag is set; otherwise it returns the list empty, which meets the
	 * interface's non-null contract.
	 */
	private static final DashboardItemProvider toProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.toEnabled) {
				// The icon comes from MediaUtils by ServiceIconType rather than from a fixed
				// drawable, as in the SO, TD, credit, insurance and order-call providers.
				final DashboardItem didTO = new DashboardItem(
						MediaUtils.getIconResId(ServiceIconType.TO),
						resources.getString(Service_TO), DashboardItemType.TO.getId());
				items.add(didTO);
			}

			return items;
		}
	};
	
	private static final DashboardItemProvider soProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.soEnabled) {
				// The title is the Service_Title string, not a string named after SO.
				final DashboardItem didSO = new DashboardItem(
						MediaUtils.getIconResId(ServiceIconType.SO),
						resources.getString(Service_Title), DashboardItemType.SO.getId());
				items.add(didSO);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider tdProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.testDriveEnabled) {
				final DashboardItem didTD = new DashboardItem(
						MediaUtils.getIconResId(ServiceIconType.TD),
						resources.getString(Service_TestDrive), DashboardItemType.TD.getId());
				items.add(didTD);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider historyProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			// Each call builds a new item, so the badge below reflects the history state at the
			// time the list is rebuilt.
			if (Config.historyEnabled) {
				final DashboardItem didBook = new DashboardItem(
						icon_history, resources.getString(Service_Book), DashboardItemType.HISTORY.getId());
				// Asks ServiceHistoryManager's shared instance whether new records exist; a true
				// result flags the tile to draw an indicator.
				didBook.setDrawIndicatorFlag(ServiceHistoryManager.getInstance().hasNewRecords());
				items.add(didBook);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider carCreditProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.creditEnabled) {
				// Title precedence is moto, then BRP, then car credit.
				final String creditTitle = Config.isMoto ? resources.getString(Service_MotoCredit) :
					Config.isBrp ? resources.getString(Service_BRPCredit) : resources.getString(Service_AutoCredit);
				final DashboardItem credit = new DashboardItem(
						MediaUtils.getIconResId(ServiceIconType.CREDIT),
						creditTitle,
                        DashboardItemType.CAR_CREDIT.getId());
				items.add(credit);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider carInsuranceProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.insuranceEnabled) {
				final DashboardItem insurance = new DashboardItem(
						MediaUtils.getIconResId(ServiceIconType.INSURANCE),
						resources.getString(Service_AutoInsurance),
                        DashboardItemType.CAR_INSURANCE.getId());
				items.add(insurance);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider orderCallProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.orderCallEnabled) {
				final DashboardItem didCall = new DashboardItem(
						MediaUtils.getIconResId(ServiceIconType.CALL_ME),
						resources.getString(Service_OrderCall), DashboardItemType.ORDER_CALL.getId());
				items.add(didCall);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider autoPartsProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.autoPartsEnabled) {
				// Only isMoto is checked here, so BRP dealers get the auto-parts title.
				final String partsTitle = resources.getString(
						!Config.isMoto ? Service_AutoParts : Service_MotoParts);
				final DashboardItem parts = new DashboardItem(
						auto_parts, partsTitle, DashboardItemType.AUTO_PARTS.getId());
				items.add(parts);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider workOrderProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.workOrderEnabled) {
				final DashboardItem didWorkOrder = new DashboardItem(
						order, resources.getString(Service_WorkOrder), DashboardItemType.WORK_ORDER.getId());
				items.add(didWorkOrder);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider finesProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.finesEnabled) {
				final DashboardItem fines = new DashboardItem(
						com.ralvadex.dm.lib.R.drawable.fines,
						resources.getString(Service_Fines), DashboardItemType.FINES.getId());
				items.add(fines);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider integrationProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.integrationEnabled) {
				final DashboardItem item = new DashboardItem(
						rem_logo,
                        resources.getString(Service_INTEGRAION), DashboardItemType.INTEGRATION.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	/**
	 * Produces the same icon, title and INTEGRATION id as integrationProvider; only the Config
	 * flag differs. INTEGRATION_2 is in neither the fixed lists nor the default list, so this tile
	 * appears only when the configured string names it.
	 */
	private static final DashboardItemProvider integration2Provider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.integration2Enabled) {
				final DashboardItem item = new DashboardItem(
						rem_logo,
						resources.getString(Service_INTEGRAION), DashboardItemType.INTEGRATION.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider siteProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			// The title is always Service_CatalogAuto whatever the vehicle kind; only the icon
			// follows the moto/BRP/car choice.
			if (Config.siteEnabled) {
				String title = resources.getString(Service_CatalogAuto);
				int iconId = nophotocar;
				if (Config.isMoto) {
					iconId = icon_moto_new;
				} else if(Config.isBrp) {
					iconId = icon_brp_new;
				}
				
				final DashboardItem site = new DashboardItem(iconId, title, DashboardItemType.SITE.getId());
				items.add(site);
			}
			return items;
		}
	};
	
	/**
	 * Always tried through the fixed tail of getDashboardItems, so whether it shows depends only
	 * on Config.indicatorsEnabled, whatever the configured string says.
	 */
	private static final DashboardItemProvider indicatorsProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.indicatorsEnabled) {
				final DashboardItem item = new DashboardItem(
						ic_indicator,
						resources.getString(Service_Indicators),
                        DashboardItemType.INDICATORS.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider paymentProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.paymentEnabled) {
				final DashboardItem item = new DashboardItem(
						ic_payment,
						resources.getString(Service_Payment),
                        DashboardItemType.PAYMENT.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider seasonWorksProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.seasonWorksEnabled) {
				final DashboardItem item = new DashboardItem(
						season_works,
						resources.getString(Service_SeasonsWorks), DashboardItemType.SEASON_WORKS.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	/**
	 * Always tried through the fixed head of getDashboardItems, right after INTEGRATION. Its title
	 * comes from Loyality_Title.
	 */
	private static final DashboardItemProvider qrCodeProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.qrCodeEnabled) {
				final DashboardItem item = new DashboardItem(
						icon_qr,
						resources.getString(Loyality_Title), DashboardItemType.QR_CODE.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider customSiteProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.customSiteEnabled) {
				final String title = resources.getString(Service_CustomSite);
				final DashboardItem item = new DashboardItem(
						icon_custom_site,
						title, DashboardItemType.CUSTOM_SITE.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	/**
	 * Not in the default list, so this tile appears only when the configured type string names
	 * CUSTOM_SITE_2.
	 */
	private static final DashboardItemProvider customSite2Provider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.customSite2Enabled) {
				final String title = resources.getString(Service_CustomSite2);
				final DashboardItem item = new DashboardItem(
						icon_custom_site_2,
						title, DashboardItemType.CUSTOM_SITE_2.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider accessoriesProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			// Both flags must be set; an enabled section with accessoriesAvailable false yields no
			// tile.
			if (Config.accessoriesEnabled && Config.accessoriesAvailable) {
				final DashboardItem item = new DashboardItem(
						service_accessories,
						resources.getString(Service_Accessories),
                        DashboardItemType.ACCESSORIES.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	private static final DashboardItemProvider serviceBookProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.serviceBookEnabled) {
				final String title = resources.getString(Service_ServiceBook);
				final DashboardItem item = new DashboardItem(
						icon_service_book,
						title, DashboardItemType.SERVICE_BOOK.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	/**
	 * Uses the same icon and title as indicatorsProvider but the INDICATORS_NEW id. It sits in the
	 * default list while INDICATORS is in the fixed tail, so with both flags on and no configured
	 * string, two tiles with the same title appear.
	 */
	private static final DashboardItemProvider indicatorsNewProvider = new DashboardItemProvider() {
		
		@Override
		public List<DashboardItem> createItems(final Resources resources) {
			final List<DashboardItem> items = new ArrayList<DashboardItem>();
			if (Config.indicatorsNewEnabled) {
				final DashboardItem item = new DashboardItem(
						ic_indicator,
						resources.getString(Service_Indicators),
						DashboardItemType.INDICATORS_NEW.getId());
				items.add(item);
			}
			return items;
		}
	};
	
	/**
	 * Maps each type name that may appear in a type string to its provider. Filled once in the
	 * static initializer and only read afterwards. CATALOG_NEW and CATALOG_OLD are used only as
	 * item ids and have no entry, so they cannot be listed in a type string.
	 */
	private static Map<DashboardItemType, DashboardItemProvider> itemProviders = new HashMap<DashboardItemType, DashboardItemProvider>();
	static {
		itemProviders.put(DashboardItemType.STOCK_CATALOG, stockCatalogProvider);
		itemProviders.put(DashboardItemType.TO, toProvider);
		itemProviders.put(DashboardItemType.SO, soProvider);
		itemProviders.put(DashboardItemType.TD, tdProvider);
		itemProviders.put(DashboardItemType.HISTORY, historyProvider);
		itemProviders.put(DashboardItemType.CAR_CREDIT, carCreditProvider);
		itemProviders.put(DashboardItemType.CAR_INSURANCE, carInsuranceProvider);
		itemProviders.put(DashboardItemType.ORDER_CALL, orderCallProvider);
		itemProviders.put(DashboardItemType.AUTO_PARTS, autoPartsProvider);
		itemProviders.put(DashboardItemType.WORK_ORDER, workOrderProvider);
		itemProviders.put(DashboardItemType.FINES, finesProvider);
		itemProviders.put(DashboardItemType.INTEGRATION, integrationProvider);
		itemProviders.put(DashboardItemType.INTEGRATION_2, integration2Provider);
		itemProviders.put(DashboardItemType.SITE, siteProvider);
		itemProviders.put(DashboardItemType.INDICATORS, indicatorsProvider);
		itemProviders.put(DashboardItemType.PAYMENT, paymentProvider);
		itemProviders.put(DashboardItemType.SEASON_WORKS, seasonWorksProvider);
		itemProviders.put(DashboardItemType.QR_CODE, qrCodeProvider);
		itemProviders.put(DashboardItemType.CUSTOM_SITE, customSiteProvider);
		itemProviders.put(DashboardItemType.CUSTOM_SITE_2, customSite2Provider);
		itemProviders.put(DashboardItemType.ACCESSORIES, accessoriesProvider);
		itemProviders.put(DashboardItemType.SERVICE_BOOK, serviceBookProvider);
		itemProviders.put(DashboardItemType.INDICATORS_NEW, indicatorsNewProvider);
	}
	
	/**
	 * Assembles the tiles in three segments. Example: with dashboardItemTypes "TO,FINES" and every
	 * flag on, the result is INTEGRATION, QR_CODE, TO, FINES, INDICATORS, SEASON_WORKS. A type
	 * named both in the string and in a fixed segment yields its item twice, because nothing
	 * removes duplicates.
	 */
	public static List<DashboardItem> getDashboardItems(final String dashboardItemTypes,
			final Resources resources) {
		final List<DashboardItem> items = new ArrayList<DashboardItem>();
		
		// The head segment runs before any configured types, so these tiles lead the dashboard
		// whenever their flags are on.
		addItems("INTEGRATION,QR_CODE", resources, items);
		
		// Falls back to the default item order when no types are configured
		addItems(DisplayUtils.isEmpty(dashboardItemTypes) ? "TD,TO,SO,HISTORY,STOCK_CATALOG,ACCESSORIES," +
				"INDICATORS_NEW,SERVICE_BOOK,SITE,CUSTOM_SITE,AUTO_PARTS,WORK_ORDER,CAR_INSURANCE,CAR_CREDIT,ORDER_CALL,FINES,PAYMENT" 
				: dashboardItemTypes, resources, items);
		// The tail segment runs after the configured or default types, so these tiles close the
		// dashboard whenever their flags are on.
		addItems("INDICATORS,SEASON_WORKS", resources, items);
		
		return items;
	}
	
	/**
	 * Turns a comma-separated string into types in the same order, keeping duplicates.
	 * String.split drops trailing empty pieces, and the check below skips inner ones. Example:
	 * "TD,,TO," splits into "TD", "" and "TO", which yields TD and TO.
	 */
	private static List<DashboardItemType> parseItemTypes(final String dashboardItemTypes) {
		final String[] typeNames = dashboardItemTypes.split(",");
		final List<DashboardItemType> itemTypes = new ArrayList<DashboardItemType>();
		
		for (final String typeName : typeNames) {
			if (DisplayUtils.isEmpty(typeName)) {
				continue;
			}
			// Trimming lets names written with spaces, such as "TD, TO", still match a constant
			// name.
			final DashboardItemType itemType = DashboardItemType.valueOf(typeName.trim());
			
			if (itemType != null) {
				itemTypes.add(itemType);
			}
		}
		
		return itemTypes;
	}

	/**
	 * Appends to the caller's list instead of returning a new one, which lets getDashboardItems
	 * chain segments into one result. Every parsed type must have an entry in itemProviders: get
	 * returns null for a missing one, and the createItems call would then throw.
	 */
	private static void addItems(final String dashboardItemTypes,
			final Resources resources,
			List<DashboardItem> to) {
		final List<DashboardItemType> itemTypes = parseItemTypes(
				dashboardItemTypes);
		for (final DashboardItemType itemType : itemTypes) {
			final DashboardItemProvider provider = 
					itemProviders.get(itemType);
			// A provider's empty list adds nothing, so a disabled type simply leaves no gap in the
			// order.
			to.addAll(provider.createItems(resources));
		}
	}
}
