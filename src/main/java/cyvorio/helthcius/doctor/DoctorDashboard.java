/*
 * Runs the doctor dashboard screen, a three-page pager showing category scores, a paged patient
 * list and average parameters. setupView builds the views and chooses the query (date range or
 * named period, category) from the intent's filter data or stored defaults. It then sends three
 * requests through doctorHomeModel. Each response comes back through update, which picks a branch
 * by the response's type, fills the matching page, stores server settings in Config and may
 * relaunch the screen. The query fields are shared by all three requests, and page advances after
 * each patient-list response.
 */
package cyvorio.helthcius.doctor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.HomeViewPagerAdaptor;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.AverageParameterDao;
import cyvorio.helthcius.dao.PercentageOfCategoriesDao;
import cyvorio.helthcius.dao.doctot_home.DoctorHomeDao;
import cyvorio.helthcius.dao.manager_dao.ManagerFilterData;
import cyvorio.helthcius.dao.manager_dao.ParameterScoreData;
import cyvorio.helthcius.doctor.doctor_home.fragments.PatientAverageParameterFragment;
import cyvorio.helthcius.doctor.doctor_home.fragments.PatientListFragment;
import cyvorio.helthcius.doctor.doctor_home.fragments.PatientScoreFragment;
import cyvorio.helthcius.manager.ManagerActivity;
import cyvorio.helthcius.model.DoctorHomeModel;
import cyvorio.helthcius.newsfeeds.CommonAbsAppCompatActivity;
import cyvorio.helthcius.newsfeeds.custom.NewsFeedRankHeader.RankHeaderView;
import cyvorio.helthcius.services.DefaultDataSyncingService;
import cyvorio.helthcius.utility.Util;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Pages are created before any category is pushed to the list fragment, so setupViewPager must run
 * before the filter handling in setupView.
 */
public class DoctorDashboard extends CommonAbsAppCompatActivity implements View.OnClickListener {

    /**
     * Passed with the member-list request; resetPage sets it and the next DoctorHomeDao response
     * clears it.
     */
    public boolean isFilterClick;
    public boolean isLastFilterClickable;
    /**
     * When a named timePeriod is configured for doctor roles, setupView nulls the two dates, so a
     * request carries either a date range or a period.
     */
    public String toDate = "", fromDate = "", patientId = "", timePeriod = "";
    public String category = "Total";
    /**
     * Taken from the first page of the member list only; later pages leave it unchanged.
     */
    public int totalMember;
    public ManagerFilterData managerFilterData;
    public PatientListFragment patientListFragment;
    HomeViewPagerAdaptor homeViewPagerAdaptor;
    private ImageView imgToolbarNameLeft;
    private RelativeLayout rlManagerMain;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private DoctorHomeDao doctorHomeData;
    /**
     * Created with the field because createModel returns this same instance that every request
     * method calls.
     */
    private DoctorHomeModel doctorHomeModel = new DoctorHomeModel();
    private ViewPager vpMangerDashBoard;
    private PatientScoreFragment patientScoreFragment;
    private PatientAverageParameterFragment patientParameterScoreFragment;
    private PercentageOfCategoriesDao percentageOfCategoriesDao;
    private AverageParameterDao averageParameterDao;
    private RankHeaderView newFeedRankHeader;
    /**
     * One-based page of the patient list. After each member response it holds the next page to ask
     * for: a response with pageNo 3 leaves it at 4.
     */
    private int page = 1;
    private int size = 20;
    /**
     * Sort order sent with all three requests; setAscOrDesc replaces it.
     */
    private String ascOrDescFilter = "DESC";
    private String nameForFilter;
    /**
     * Set while handling the first page when server settings differ from stored ones; true at the
     * end of that handling relaunches the screen.
     */
    private boolean isActivtyStart = false;

    /**
     * Asks the application's controller to cache feed data; any exception is printed so the screen
     * keeps working.
     */
    private void cacheNewsFeedData() {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetFeedUnderManager();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the background syncing service; setupView calls it right after the three requests are
     * sent.
     */
    private void cachingData() {
        try {
            startService(DefaultDataSyncingService.getIntent(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as cacheNewsFeedData, for uploads data.
     */
    private void cachingMDUploadsData() {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingMDUploadsData();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same pattern again, for the starred-users list.
     */
    private void cachingStarUserData() {
        try {
            ((Cyvorio) getApplicationContext()).getAimeoController().cachingGetStarUsersList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds day-month-year without zero padding, adding one to MONTH because Calendar months
     * start at 0. A calendar on the 5th with MONTH 2 gives "5-3-" followed by the year.
     */
    public static String getDate(Calendar cal1) {
        return "" + cal1.get(Calendar.DAY_OF_MONTH) + "-" + (cal1.get(Calendar.MONTH) + 1) + "-" + cal1.get(Calendar.YEAR);
    }

    /**
     * Loader, error view and main content are shown one at a time; each show method calls this
     * first, then reveals its own view.
     */
    private void hideAllView() {
            appLoderView.setVisibility(View.GONE);
            appErrorView.setVisibility(View.GONE);
            rlManagerMain.setVisibility(View.GONE);
    }

    /**
     * initHeader runs first so the inherited header views, txtNotiCount among them, are set up
     * before use. A failure part way leaves later views unset, and the exception is only printed.
     */
    private void init() {
        try {
            initHeader();
            rlManagerMain = (RelativeLayout) findViewById(R.id.rlManagerMain);
            newFeedRankHeader = (RankHeaderView) findViewById(R.id.newFeedRankHeader);
            vpMangerDashBoard = (ViewPager) findViewById(R.id.vpMangerDashBoard);
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);

            TabLayout tabLayout = (TabLayout) findViewById(R.id.vpTabLayout);
            tabLayout.setupWithViewPager(vpMangerDashBoard, true);

            // A limit of 3 covers both neighbours of any page, so all three fragments stay alive
            // and update can fill pages that are off screen.
            vpMangerDashBoard.setOffscreenPageLimit(3);
            // Stops the pager from saving or restoring its own state with the parent's, so pages
            // are rebuilt fresh.
            vpMangerDashBoard.setSaveFromParentEnabled(false);
            // A count of 0 hides the badge; any other value is shown as text.
            Integer notCount = Config.getNotCounter();
            if (txtNotiCount != null && notCount != 0) {
                txtNotiCount.setText(String.valueOf(notCount));
                txtNotiCount.setVisibility(View.VISIBLE);
            } else if (txtNotiCount != null) {
                txtNotiCount.setVisibility(View.GONE);
            }
 			imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);

			// Manager roles show the manager logo and every other role the regular one; update
			// later sets the regular logo again for non-manager roles.
			if (Util.isManagerOrAssociate()) {
				Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogoManager(), imgToolbarNameLeft);
			} else {
				Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs validCategories and categoryDisplayNames by index and stores the map as JSON in
	 * Config. If the names list is shorter, get throws, the exception is printed and nothing is
	 * stored. A repeated category keeps the last name.
	 */
	private void setCategoryDisplayName(DoctorHomeDao doctorHomeData) {
		try {
			LinkedHashMap<String, String> categoryDisplayMap = new LinkedHashMap<>();

			for (int i = 0; i < doctorHomeData.validCategories.size(); i++) {
                categoryDisplayMap.put(doctorHomeData.validCategories.get(i), doctorHomeData.categoryDisplayNames.get(i));
            }

			Config.setCategoryDisplayMap(new JSONObject(categoryDisplayMap).toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// toDate is today, fromDate the Monday of the current week (yyyy-M-d)
	private void setDate() {
		try {
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 0);
			// getDate gives d-M-yyyy; splitting on "-" and joining the parts in reverse order
			// gives yyyy-M-d.
			String date[] = getDate(cal).trim().split("-");

			toDate = date[2] + "-" + date[1] + "-" + date[0];
			cal = Calendar.getInstance();
			// On a Sunday, stepping back six days reaches the Monday before it.
			// Setting DAY_OF_WEEK instead could land on the following Monday in a locale whose
			// week starts on Sunday.
			if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				cal.add(Calendar.DAY_OF_MONTH, -6);
			} else {
				// getActualMinimum of DAY_OF_WEEK is SUNDAY, so adding one moves to MONDAY of the
				// same calendar week.
				cal.set(Calendar.DAY_OF_WEEK,
						cal.getActualMinimum(Calendar.DAY_OF_WEEK) + 1);
			}
			date = getDate(cal).trim().split("-");
			fromDate = date[2] + "-" + date[1] + "-" + date[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page order matters: 0 is scores, 1 the patient list, 2 average parameters. update reaches
	 * index 2 directly. The pager opens on the list.
	 */
	private void setupViewPager() {

		try {


			homeViewPagerAdaptor = new HomeViewPagerAdaptor(
					getSupportFragmentManager());

			patientScoreFragment = new PatientScoreFragment();
			patientListFragment = new PatientListFragment();
			patientParameterScoreFragment = new PatientAverageParameterFragment();

			homeViewPagerAdaptor.addFrag(patientScoreFragment, "");
			homeViewPagerAdaptor.addFrag(patientListFragment, "");
			homeViewPagerAdaptor.addFrag(patientParameterScoreFragment, "");
			vpMangerDashBoard.setAdapter(homeViewPagerAdaptor);
			vpMangerDashBoard.setCurrentItem(1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replays the last cached dashboard response through update, so it has the same side effects
	 * as a live one: page advance, Config writes and a possible relaunch. It runs after the
	 * requests are sent, so cached content replaces the loader shown by getDoctorMemberList.
	 */
	private void showCachingData() {
		if (Util.isDoctorOrAssociate()) {
			DoctorHomeDao doctorHomeDao = ApiCachingPreference.getDoctorDashBoardResponse();

			if (doctorHomeDao != null) {
				update(null, doctorHomeDao);
			}
		}
	}

	/**
	 * The three message methods differ only in the code passed to showErrorView.
	 */
	private void showInternetMsg() {
		hideAllView();
        appErrorView.showErrorView(1);

	}

	private void showLoader() {
		hideAllView();
		appLoderView.setVisibility(View.VISIBLE);
	}

	private void showMain() {
		hideAllView();
		rlManagerMain.setVisibility(View.VISIBLE);

	}

	private void showNoDataMsg() {
		hideAllView();
        appErrorView.showErrorView(2);
	}

	private void showServerMsg() {
		hideAllView();
        appErrorView.showErrorView(3);
	}

	/**
	 * Steps run in order: layout, view lookup, pager, then filter data, because the filter
	 * handling calls into patientListFragment.
	 */
	@Override
	protected void setupView(Bundle savedInstanceState) {

		try {
			setContentView(R.layout.doctor_home);

			init();
			Util.setAppVersion(this);

			setupViewPager();
			managerFilterData = (ManagerFilterData) getIntent().getSerializableExtra("Data");

			// With filter data, an explicit date range wins, otherwise a time period, otherwise
			// the current week.
			if (managerFilterData != null) {
				if (managerFilterData != null && !TextUtils.isEmpty(managerFilterData.fromDate) && !TextUtils.isEmpty(managerFilterData.toDate)) {
                    fromDate = managerFilterData.fromDate;
					toDate = managerFilterData.toDate;
				} else if (managerFilterData != null && !TextUtils.isEmpty(managerFilterData.timePeriod)) {
					timePeriod = managerFilterData.timePeriod;
				} else {
                    setDate();
                }

				// The filter's category is applied only when present; otherwise the initial
				// "Total" stays.
				if (managerFilterData != null && !TextUtils.isEmpty(managerFilterData.category)) {
                    category = managerFilterData.category;
					patientListFragment.setCategory(category);
					setCategory(category);
				}
			} else {
				// Without filter data only doctor roles get a default category and week; other
				// roles keep the initial values.
				if (Util.isDoctorOrAssociate()) {
					category = Config.getDefaultScore();
					patientListFragment.setCategory(category);
					setDate();
					setCategory(category);
				}
			}

			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, 0);
			String date[] = getDate(cal).trim().split("-");
			// Stores today in yyyy-M-d, the same reversal that setDate uses.
			Config.setCurrentDate1(date[2] + "-" + date[1] + "-" + date[0]);

			// The rank header is shown only when the news feed is on and, for doctor roles, public
			// posts are allowed. Other roles keep the layout's visibility.
			if (!Config.isNewsFeedOn()) {
				newFeedRankHeader.setVisibility(View.GONE);
			} else {
				if (Util.isDoctorOrAssociate()) {
                    if (Config.getIsPublicPostAllowed()) {
                        newFeedRankHeader.setVisibility(View.VISIBLE);
                    } else {
						newFeedRankHeader.setVisibility(View.GONE);
					}
                }
            }

            // Runs whether or not filter data came in, so for doctor roles the stored default
            // score replaces any filter category. A stored default period also clears the dates.
            if (Util.isDoctorOrAssociate()) {
				category = Config.getDefaultScore();
                timePeriod = Config.getManagerDefaultTime();
				if (!TextUtils.isEmpty(timePeriod)) {
					fromDate = null;
					toDate = null;
				}
			}

			// Sends all three requests with the query chosen above.
			getDoctorHomeData(category);
			cachingData();

			showCachingData();

			googleNotify(getApplication(),"Doctor Dashboard");

			permissionNeed();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the same model instance that every request method calls.
	 */
	@Override
	protected BasicModel createModel() {

		return doctorHomeModel;
	}

	/**
	 * Checks connectivity before requesting; offline it shows the message and sets a retry for
	 * this request alone.
	 */
	public void getAverageParameters() {

		try {


			if (Util.isDeviceOnline()) {

                doctorHomeModel.getAverageParameters(fromDate, toDate,
                        Config.getDoctorOrFamilyId(), timePeriod, category, page, size, nameForFilter, ascOrDescFilter);

			} else {

				showInternetMsg();

				// Each offline call replaces the retry listener, so only the most recently set
				// retry runs. After getDoctorHomeData, that is the member-list retry, which reloads
				// all three requests.
				appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
						getAverageParameters();

					}
				});

			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public Context getContext() {
		return this;
	}


	/**
	 * Returns null when the adapter has no pages; otherwise the fragment at the pager's current
	 * index.
	 */
	public Fragment getCurrentFragment() {
		if (((HomeViewPagerAdaptor) vpMangerDashBoard.getAdapter()).getCount() == 0) {
			return null;
		}
		return ((HomeViewPagerAdaptor) vpMangerDashBoard.getAdapter()).getItem(vpMangerDashBoard.getCurrentItem());
	}

	/**
	 * Stores the category, then sends the three requests. The member list goes last, so its loader
	 * and retry listener are the ones left in place.
	 */
	public void getDoctorHomeData(String category) {

		try {


			this.category = category;

			getPercentageOfCategories(category);

			getAverageParameters();

			getDoctorMemberList();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

 	/**
 	 * Unlike the other two request methods, this one sends its request before the connectivity
 	 * check.
 	 */
 	public void getDoctorMemberList() {

		try {

			// Keeps the intent's filter data in step with the category now in use.
			if (managerFilterData != null) {
                managerFilterData.category = category;
			}

			doctorHomeModel.getDoctorMemberList(fromDate, toDate,
                    Config.getDoctorOrFamilyId(), timePeriod, category, page, size,
                    nameForFilter, ascOrDescFilter, isFilterClick, null);

            // Passes a fresh snapshot of the current query to the rank header rather than the
            // shared fields.
            ManagerFilterData filterData = new ManagerFilterData();
            filterData.timePeriod = timePeriod;
            filterData.fromDate = fromDate;
            filterData.toDate = toDate;
            filterData.category = category;
            filterData.isLastFilterClickable = isLastFilterClickable;
			newFeedRankHeader.setFilterData(filterData);

			// Offline, the retry reloads all three requests and the method returns before showing
			// the loader.
			if (!Util.isDeviceOnline()) {

				showInternetMsg();

				appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
						getDoctorHomeData(category);

					}
				});
				return;
			}

			// Only the first page covers the screen with the loader; later pages load behind the
			// visible list.
			if (page == 1) {
				showLoader();
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getFilterName() {
		return nameForFilter;
	}


	@Override
	public View getMainView() {
		return rlManagerMain;
	}

	/**
	 * The parameter is final so the retry listener can capture it and resend the same category.
	 */
	public void getPercentageOfCategories(final String categoryName) {

		try {
			if (Util.isDeviceOnline()) {
                doctorHomeModel.getPercentageOfCategories(fromDate, toDate,
                        Config.getDoctorOrFamilyId(), timePeriod, categoryName, page, size, nameForFilter, ascOrDescFilter);
			} else {

				showInternetMsg();

				appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
						getPercentageOfCategories(categoryName);

					}
				});

			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public String getSortOrder() {
		return ascOrDescFilter;
	}

    /**
     * Turns off automatic activity tracking and sends one screen view under the given name. The
     * application must be a Cyvorio, otherwise the cast throws and the exception is printed.
     */
    public void googleNotify(Application app, String screenName) {

        try {

            Tracker t = Util.getGoogleAnalyticsTracker(((Cyvorio) app)
                    .getDefaultAnalyst());
            t.enableAutoActivityTracking(false);
            t.setScreenName(screenName);
            t.send(Util.ScreenViewBuilder().build());

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

	/**
	 * Only manager roles react to a logo tap. They return to ManagerActivity with the top of the
	 * stack cleared, and this screen finishes.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		try {

			int id = v.getId();

			switch (id) {

				case R.id.rlHeaderNotification:
					break;
				case R.id.imgToolbarNameLeft:
					if (Util.isManagerOrAssociate()) {
						Intent intent = new Intent(this,ManagerActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
					break;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}


	/**
	 * A changed app language rebuilds the screen; otherwise the stored role is set to "2" on every
	 * resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!Config.getLanguage().equalsIgnoreCase(currentLanguage)) {
			currentLanguage = Config.getLanguage();
			recreate();
		}
		else {
			Config.setManagerOrExePartyRole("2");
		}

	}


	/**
	 * The next member response with pageNo 1 then replaces the list instead of adding to it, and
	 * the next request shows the loader again.
	 */
	public void resetPage() {
        page = 1;
        isFilterClick = true;
        isLastFilterClickable = true;
	}

	public void setAscOrDesc(String ascOrDescFilter) {
        this.ascOrDescFilter = ascOrDescFilter;
    }

	/**
	 * Forwards to the list fragment only; the category field is left unchanged.
	 */
	public void setCategory(String category) {
		try {


			if (patientListFragment != null) {
				patientListFragment.setCategory(category);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void setUsernameForFilter(String userName) {
        nameForFilter = userName;
	}

	/**
	 * Observer callback for every response, including cached ones, with a branch chosen by the
	 * data's type. It returns early once the activity is destroyed.
	 */
	@Override
	public void update(Observable observable, Object data) {

		try {

			if (isDestroyed()) {
				return;
			}

			if ((data instanceof DoctorHomeDao)) {

				showMain();
				doctorHomeData = (DoctorHomeDao) data;

                page = doctorHomeData.pageNo;
				isFilterClick = false;

				// Later pages are added to the list with the already advanced page number and skip
				// all settings handling.
				if (page != 1) {
                    page++;
					patientListFragment.setPatientData(this, doctorHomeData, page);
					return;
				} else if (page == 1) {

                    page++;

					totalMember = doctorHomeData.totalMembers;

					setCategoryDisplayName(doctorHomeData);
					// The first page clears the list before filling it, so reloading after
					// resetPage starts a fresh list.
					patientListFragment.clearMemberData();
					patientListFragment.setPatientData(this, doctorHomeData, 1);


					Config.setIsPublicPostAllowed(doctorHomeData.isPublicPostAllowed);
					Config.setIsTeamRankHide(doctorHomeData.settings.hideTeamRank);
					Config.setIsMemberRankHide(doctorHomeData.settings.hideMemberRank);
					// Only doctor roles store white-label settings, logo and screen, and tags.
					if (Util.isDoctorOrAssociate()) {
						Config.setIsWhiteLabel(doctorHomeData.settings.isWhiteLabelled);
						if (doctorHomeData.settings.whiteLabelDetails != null) {
							Config.setDisplayLogo(doctorHomeData.settings.whiteLabelDetails.displayLogoMobile);
							Config.setDisplayScreen(doctorHomeData.settings.whiteLabelDetails.displayScreen);
						}
						Config.setTagsList(doctorHomeData.tags);
					}
					Config.savePreferences();
					if (!Util.isManagerOrAssociate()) {
						Util.setAppLogo(this, Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);
					}
					if(Util.isDoctorOrAssociate()){
						Config.setFeedStarOn(doctorHomeData.starredUser);
					}
					if (Config.getPartyRole() != null) {
						if (!Util.isManagerOrAssociate()) {
							// The XOR is true only when the stored feed flag differs from the
							// server's. The new value is stored and a relaunch is marked.
							if (Config.isNewsFeedOn() ^ doctorHomeData.feedEnabled) {
								Config.setIsNewsFeedOn(doctorHomeData.feedEnabled);
								isActivtyStart=true;
							}
						}
					}


					// The options menu is rebuilt only when the configured item count differs from
					// the stored one.
					if (doctorHomeData.configuredMenu) {
						if (doctorHomeData.menuItems != null) {
							if (Config.getConfigMenu().size() != doctorHomeData.menuItems.size()) {
								Config.setMenuEnable(doctorHomeData.configuredMenu);
								Config.setConfigMenu(doctorHomeData.menuItems);
								menu.clear();
								onCreateOptionsMenu(menu);
							}
						}
					}

					try {
						// For non-manager roles, a server default period or default score that
						// differs from the stored one (case ignored) is stored and marks a
						// relaunch. A changed period also clears the cached rank header and
						// restarts its service.
						if (!Util.isManagerOrAssociate()) {
							if (doctorHomeData.settings != null && !TextUtils.isEmpty(doctorHomeData.settings.defaultPeriod)) {

								if (!Config.getManagerDefaultTime().equalsIgnoreCase(doctorHomeData.settings.defaultPeriod)) {
									timePeriod = doctorHomeData.settings.defaultPeriod;
							    	isActivtyStart = true;
									Config.setRankHeaderResponse(null);
									newFeedRankHeader.rankServiceStart(true);
                                    Config.setManagerDefaultTime(Util.initText(doctorHomeData.settings.defaultPeriod));
                                }
                            }

							if (!TextUtils.isEmpty(doctorHomeData.settings.defaultScore)) {
								if (!Config.getDefaultScore().equalsIgnoreCase(doctorHomeData.settings.defaultScore)) {
									isActivtyStart = true;
									Config.setDefaultScore(doctorHomeData.settings.defaultScore);
								}
							}
						}
						// settings changed on the server: restart the screen to apply them
						if (isActivtyStart == true) {
							// Relaunches with the same intent, so filter data passed in is kept,
							// while the new defaults are read again in setupView.
							startActivity(getIntent());
							finish();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Settings are still applied after a relaunch request, because finish does not
					// stop this method.
					if (Util.isDoctorOrAssociate()) {
						setSettings(doctorHomeData.settings);
					}

					return;
				}
			} else if (data != null && data instanceof PercentageOfCategoriesDao) {

				percentageOfCategoriesDao = (PercentageOfCategoriesDao) data;

				if (percentageOfCategoriesDao.success) {

					if (percentageOfCategoriesDao.percentageOfCategories != null) {

						// Maps each type to its index in the full server list. Total is skipped
						// but still counted, so [Total, A, B] becomes {A:1, B:2}.
						LinkedHashMap<String, Integer> link = new LinkedHashMap<String, Integer>();
						int i = 0;

						for (ParameterScoreData parameterScoreData : percentageOfCategoriesDao.percentageOfCategories) {
							if (!parameterScoreData.type.equals("Total")) {
								link.put(parameterScoreData.type, i);
							}
							i++;
						}
						if (Util.isDoctorOrAssociate()) {
							Config.setParamCategory(new JSONObject(link).toString());
						}
					}
					// The score page reads this same list, the Total entry first, without changing it.
					patientScoreFragment.setScoreData(percentageOfCategoriesDao.percentageOfCategories, percentageOfCategoriesDao.totalMembers);
					return;
				}

			} else if (data != null && data instanceof AverageParameterDao) {

				averageParameterDao = (AverageParameterDao) data;

				if (averageParameterDao.success) {

					((PatientAverageParameterFragment) homeViewPagerAdaptor.getItem(2)).setParameterData(averageParameterDao.averageParameter);
					return;
				}

			} else if (data != null && data instanceof RetrofitError) {
				// A failed request while the full-screen loader is up shows the server message with
				// a retry of all three requests.
				if (appLoderView.getVisibility() == View.VISIBLE) {
					// An error while the loader is hidden, such as on a later page, is ignored and
					// the current list stays.
					showServerMsg();
					appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							getDoctorHomeData(category);
						}
					});
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
