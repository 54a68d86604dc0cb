/*
 * Supplies the pages and tab titles for ten detail screens through one class. Every method
 * switches on type and casts owner to the matching fragment class to read that fragment's tab
 * position fields, prebuilt tab views and string lookups. e picks the view for a position, stamps
 * the position into its tag and adds it to the pager; c reads that tag back; f matches a page to
 * its view by identity; a removes it again. b fixes the page count, and d maps the same position
 * fields to titles. Because every branch casts owner, type and owner must agree from construction
 * on.
 */
package detail;

import android.view.View;

import androidx.fragment.app.y_2;
import androidx.viewpager.widget.ViewPager;

import app.approval.DecreeDetailFragment;

import com.jaltetec.didgah.chipsview.SelectMode;

import com.jaltetec.didgah.chipsview.SelectTokenFragment;

import com.jaltetec.didgah.ess.R;

import extrawork.ExtraWorkDetailFragment;

import app.welfare.inn.InnRequestDetailFragment;

import leave.LeaveDetailFragment;

import app.loan.LoanDetailFragment;

import app.mission.MissionDetailFragment;

import payroll.calculation.PayrollCalculationDetailFragment;

import remotework.RemoteWorkDetailFragment;

/**
 * Tab pager adapter shared by the detail screens; the type selects which fragment owns the tabs.
 */
public final class DetailPagerAdapter extends g3.a_2 {

  /**
   * Type selects the owner class: 0 JalteRelDetailFragment, 1 SelectTokenFragment, 2
   * leave.LeaveDetailFragment, 3 InnRequestDetailFragment, 4 LoanDetailFragment, 5
   * leave2.LeaveDetailFragment, 6 MissionDetailFragment, 7 PayrollCalculationDetailFragment, 8
   * RemoteWorkDetailFragment, 9 DecreeDetailFragment, any other value ExtraWorkDetailFragment. An
   * owner of another class throws ClassCastException on the first cast.
   */
  public final int type;

  /**
   * Fragment holding the tab positions, tab views and titles; it is cast anew on each call
   * according to type, and its class is not checked when stored.
   */
  public final y_2 owner;

  /**
   * Stores both values without validation, so a mismatch between type and owner surfaces only when
   * a method first casts owner.
   */
  public DetailPagerAdapter(int type, y_2 owner) {
      this.type = type;
      this.owner = owner;
  }

  /**
   * Returns the page count: two for most types and three for the loan owner. Types 1 and 9 read
   * owner state on every call, so the count follows later changes to that state.
   */
  @Override
  public final int b() {
      switch (type) {
          case 0:
              return 2;
          case 1:
              // Single selection mode gets one page; any other mode, including a null selectMode,
              // gets two.
              return ((SelectTokenFragment) owner).selectMode == SelectMode.SINGLE ? 1 : 2;
          case 2:
            return 2;
          case 3:
              return 2;
          case 4:
              // The loan owner has three position fields (defaultTabPosition, tabStartIndex,
              // tabEndIndex), matching the three branches in d and e.
              return 3;
          case 5:
              return 2;
          case 6:
              return 2;
          case 7:
              return 2;
          case 8:
              return 2;
          case 9:
              // Archived decrees get two pages, all others three.
              return ((DecreeDetailFragment) owner).decree.archived ? 2 : 3;
          default:
              return 2;
      }
  }

  /**
   * Recovers a page's position from the tag that e stored: the tag's text is parsed back to an
   * int, so a View tagged 1 gives 1, while a non-View object gives -1. Every type takes the same
   * path. A View whose tag is null throws NullPointerException, and a non-numeric tag throws
   * NumberFormatException.
   */
  @Override
  public final int c(Object object) {
      switch (type) {
          case 0:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
          case 1:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
          case 2:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
          case 3:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
          case 4:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
          case 5:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
          case 6:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
          case 7:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
          case 8:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
          case 9:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
          default:
              return object instanceof View ? Integer.parseInt(((View) object).getTag().toString()) : -1;
      }
  }

  /**
   * Returns the title for position i by comparing it with the owner's position fields and
   * resolving a string resource through N. A position matching no field gives null. When E() is
   * null, types 2, 5 and 7 return an empty string and the rest return null, so callers must handle
   * both null and empty titles.
   */
  @Override
  public final CharSequence d(int i) {
      switch (type) {
          case 0:
              if (((JalteRelDetailFragment) owner).E() != null) {
                  // Comparisons run in if/else order, so if both position fields hold the same
                  // value, only the detail title is ever returned.
                  if (i == ((JalteRelDetailFragment) owner).defaultTabPosition) {
                      return ((JalteRelDetailFragment) owner).N(R.string.activity_forgotten_log_detail__detail);
                  } else if (i == ((JalteRelDetailFragment) owner).otherTabPosition) {
                      return ((JalteRelDetailFragment) owner).N(R.string.activity_forgotten_log_detail__history);
                  }
              }
              return null;
          case 1:
              // These titles come from the owner's own fields, not resources, and are returned
              // with no E() check; a position matching neither index gives null.
              return i == ((SelectTokenFragment) owner).defaultTabIndex ? ((SelectTokenFragment) owner).singleTabTitle : (i == ((SelectTokenFragment) owner).otherTabIndex ? ((SelectTokenFragment) owner).groupTabTitle : null);
          case 2:
              // Example: with E() non-null, firstTabIndex 0 and secondTabIndex 1, position 0 gives
              // the leave detail title, 1 the history title and 2 null.
              return ((LeaveDetailFragment) owner).E() == null ? "" : (i == ((LeaveDetailFragment) owner).firstTabIndex ? ((LeaveDetailFragment) owner).N(R.string.activity_leave_detail__leave_detail) : (i == ((LeaveDetailFragment) owner).secondTabIndex ? ((LeaveDetailFragment) owner).N(R.string.activity_leave_detail__history) : null));
          case 3:
              if (((InnRequestDetailFragment) owner).E() != null) {
                  if (i == ((InnRequestDetailFragment) owner).rtlTabIndex) {
                      return ((InnRequestDetailFragment) owner).N(R.string.fragment_inn_request_view_detail__main_information);
                  } else if (i == ((InnRequestDetailFragment) owner).ltrTabIndex) {
                      return ((InnRequestDetailFragment) owner).N(R.string.fragment_inn_request_view_detail__related_persons);
                  }
              }
              return null;
          case 4:
              if (((LoanDetailFragment) owner).E() != null) {
                  if (i == ((LoanDetailFragment) owner).defaultTabPosition) {
                      return ((LoanDetailFragment) owner).N(R.string.fragment_loan_detail__main_information);
                  } else if (i == ((LoanDetailFragment) owner).tabStartIndex) {
                      return ((LoanDetailFragment) owner).N(R.string.fragment_loan_detail__Guarantors);
                  } else if (i == ((LoanDetailFragment) owner).tabEndIndex) {
                      return ((LoanDetailFragment) owner).N(R.string.fragment_loan_detail__Collaterals);
                  }
              }
              return null;
          case 5:
              // Same shape as type 2, but with the leave2 fragment's defaultTabPosition and
              // oppositeTabPosition; the fully qualified name keeps it apart from the imported
              // leave.LeaveDetailFragment.
              return ((app.leave2.LeaveDetailFragment) owner).E() == null ? "" : (i == ((app.leave2.LeaveDetailFragment) owner).defaultTabPosition ? ((app.leave2.LeaveDetailFragment) owner).N(R.string.activity_leave_detail__leave_detail) : (i == ((app.leave2.LeaveDetailFragment) owner).oppositeTabPosition ? ((app.leave2.LeaveDetailFragment) owner).N(R.string.activity_leave_detail__history) : null));
          case 6:
              if (((MissionDetailFragment) owner).E() != null) {
                if (i == ((MissionDetailFragment) owner).defaultTabIndex) {
                  return ((MissionDetailFragment) owner).N(R.string.activity_mission_detail__mission_detail);
                } else if (i == ((MissionDetailFragment) owner).reverseTabIndex) {
                  return ((MissionDetailFragment) owner).N(R.string.activity_mission_detail__history);
                }
              }

              return null;
          case 7:
              // Payroll titles also fall back to an empty string rather than null when E() is
              // null.
              return ((PayrollCalculationDetailFragment) owner).E() == null ? "" : (i == ((PayrollCalculationDetailFragment) owner).defaultTabPosition ? ((PayrollCalculationDetailFragment) owner).N(R.string.fragment_payroll_calculation_detail__main_information) : (i == ((PayrollCalculationDetailFragment) owner).otherTabPosition ? ((PayrollCalculationDetailFragment) owner).N(R.string.fragment_payroll_calculation_detail__items) : null));
          case 8:
              if (((RemoteWorkDetailFragment) owner).E() != null) {
                if (i == ((RemoteWorkDetailFragment) owner).defaultTabPosition) {
                  return ((RemoteWorkDetailFragment) owner).N(R.string.activity_remote_work_detail__detail);
                } else if (i == ((RemoteWorkDetailFragment) owner).reverseTabPosition) {
                  return ((RemoteWorkDetailFragment) owner).N(R.string.activity_remote_work_detail__history);
                }
              }


              return null;
          case 9:
              // Decree titles stay available for all three position fields even when b reports two
              // pages for an archived decree.
              if (((DecreeDetailFragment) owner).E() != null) {
                  if (i == ((DecreeDetailFragment) owner).initialTabPosition) {
                      return ((DecreeDetailFragment) owner).N(R.string.fragment_decree_detail__main_information);
                  } else if (i == ((DecreeDetailFragment) owner).secondTabPosition) {
                      return ((DecreeDetailFragment) owner).N(R.string.fragment_decree_detail__items);
                  } else if (i == ((DecreeDetailFragment) owner).thirdTabPosition) {
                      return ((DecreeDetailFragment) owner).N(R.string.fragment_decree_detail__item_changes);
                  }
              }
              return null;
          default:
              // This default branch serves every type above 9 and every negative type, so any such
              // owner must be an ExtraWorkDetailFragment.
              if (((ExtraWorkDetailFragment) owner).E() != null) {
                  if (i == ((ExtraWorkDetailFragment) owner).firstTabPosition) {
                      return ((ExtraWorkDetailFragment) owner).N(R.string.activity_extra_work_detail__detail);
                  } else if (i == ((ExtraWorkDetailFragment) owner).secondTabPosition) {
                      return ((ExtraWorkDetailFragment) owner).N(R.string.activity_extra_work_detail__history);
                  }
              }
              return null;
      }
  }

  /**
   * Creates the page for position i. It picks the owner's prebuilt view whose position field
   * equals i, writes i into its tag for c to read back, adds it to viewPager and returns that
   * view, which f later compares by identity. Most types throw IllegalArgumentException when i
   * matches none of their fields, so each requested position must match one.
   */
  @Override
  public final View e(ViewPager viewPager, int i) {
      switch (type) {
          case 0:
              View tabView;
              // Example: with defaultTabPosition 0 and otherTabPosition 1, position 1 returns
              // tab2View tagged 1, and position 2 throws.
              if (i == ((JalteRelDetailFragment) owner).defaultTabPosition) {
                  tabView = ((JalteRelDetailFragment) owner).tab1View;
              } else {
                  if (i != ((JalteRelDetailFragment) owner).otherTabPosition) {
                      throw new IllegalArgumentException();
                  }

                  tabView = ((JalteRelDetailFragment) owner).tab2View;
              }

              // The tag holds the Integer i; c parses its string form, so the tag must stay
              // numeric for as long as the view is a page.
              tabView.setTag(i);

              // The same view instance is added each time, so a must have removed it from the
              // pager before e runs again for this position, because Android rejects adding a view
              // that already has a parent.
              viewPager.addView(tabView);
              return tabView;
          case 1:
              // Unlike most branches this one does not throw: a position matching neither index
              // leaves the view null, so the tag is set only on a view that was found.
              View tabView1 = null;
              if (i == ((SelectTokenFragment) owner).defaultTabIndex) {
                  tabView1 = ((SelectTokenFragment) owner).singleView;
              } else if (i == ((SelectTokenFragment) owner).otherTabIndex) {
                  tabView1 = ((SelectTokenFragment) owner).groupView;
              }

              if (tabView1 != null) {
                  tabView1.setTag(i);
              }

              viewPager.addView(tabView1);

              return tabView1;
          case 2:
              View tabView2;
              if (i == ((LeaveDetailFragment) owner).firstTabIndex) {
                  tabView2 = ((LeaveDetailFragment) owner).detailTabView;
              } else {
                  if (i != ((LeaveDetailFragment) owner).secondTabIndex) {
                      throw new IllegalArgumentException();
                  }

                  tabView2 = ((LeaveDetailFragment) owner).historyTabView;
              }

              tabView2.setTag(i);

              viewPager.addView(tabView2);
              return tabView2;
          case 3:
              View tabView3;
              if (i == ((InnRequestDetailFragment) owner).rtlTabIndex) {
                  tabView3 = ((InnRequestDetailFragment) owner).mainInformationTab;
              } else {
                  if (i != ((InnRequestDetailFragment) owner).ltrTabIndex) {
                      throw new IllegalArgumentException();
                  }

                  tabView3 = ((InnRequestDetailFragment) owner).relatedPersonsTab;
              }

              tabView3.setTag(i);
              viewPager.addView(tabView3);
              return tabView3;
          case 4:
              View tabView4;
              // This three-way choice mirrors the three loan titles in d, and any other position
              // throws.
              if (i == ((LoanDetailFragment) owner).defaultTabPosition) {
                  tabView4 = ((LoanDetailFragment) owner).mainInformationTab;
              } else if (i == ((LoanDetailFragment) owner).tabStartIndex) {
                  tabView4 = ((LoanDetailFragment) owner).guarantorsTab;
              } else {
                  if (i != ((LoanDetailFragment) owner).tabEndIndex) {
                      throw new IllegalArgumentException();
                  }

                  tabView4 = ((LoanDetailFragment) owner).collateralsTab;
              }
              tabView4.setTag(i);
              viewPager.addView(tabView4);
              return tabView4;
          case 5:
              View tabView5;
              if (i == ((app.leave2.LeaveDetailFragment) owner).defaultTabPosition) {
                  tabView5 = ((app.leave2.LeaveDetailFragment) owner).tab1View;
              } else {
                  if (i != ((app.leave2.LeaveDetailFragment) owner).oppositeTabPosition) {
                      throw new IllegalArgumentException();
                  }

                  tabView5 = ((app.leave2.LeaveDetailFragment) owner).tab2View;
              }

              tabView5.setTag(i);

              viewPager.addView(tabView5);
              return tabView5;
          case 6:
              View tabView6;
              if (i == ((MissionDetailFragment) owner).defaultTabIndex) {
                tabView6 = ((MissionDetailFragment) owner).detailTabView;
              } else {
                if (i != ((MissionDetailFragment) owner).reverseTabIndex) {
                  throw new IllegalArgumentException();
                }

                tabView6 = ((MissionDetailFragment) owner).historyTabView;
              }

              tabView6.setTag(i);

              viewPager.addView(tabView6);
              return tabView6;
          case 7:
              View tabView7;
              if (i == ((PayrollCalculationDetailFragment) owner).defaultTabPosition) {
                  tabView7 = ((PayrollCalculationDetailFragment) owner).mainInformationTab;
              } else {
                  if (i != ((PayrollCalculationDetailFragment) owner).otherTabPosition) {
                      throw new IllegalArgumentException();
                  }

                  tabView7 = ((PayrollCalculationDetailFragment) owner).itemsTab;
              }

              tabView7.setTag(i);

              viewPager.addView(tabView7);
              return tabView7;
          case 8:
              // Same pattern as the token branch: an unmatched position skips the tag instead of
              // throwing.
              View tabView8 = null;
              if (i == ((RemoteWorkDetailFragment) owner).defaultTabPosition) {
                tabView8 = ((RemoteWorkDetailFragment) owner).detailTabView;
              } else if (i == ((RemoteWorkDetailFragment) owner).reverseTabPosition) {
                tabView8 = ((RemoteWorkDetailFragment) owner).historyTabView;
              }

              if (tabView8 != null) {
                tabView8.setTag(i);
              }

              viewPager.addView(tabView8);
              return tabView8;
          case 9:
              View tabView9;
              // The decree choice covers all three position fields regardless of the archived flag
              // that b reads.
              if (i == ((DecreeDetailFragment) owner).initialTabPosition) {
                  tabView9 = ((DecreeDetailFragment) owner).mainInformationTab;
              } else if (i == ((DecreeDetailFragment) owner).secondTabPosition) {
                  tabView9 = ((DecreeDetailFragment) owner).itemsTab;
              } else {
                  if (i != ((DecreeDetailFragment) owner).thirdTabPosition) {
                      throw new IllegalArgumentException();
                  }

                  tabView9 = ((DecreeDetailFragment) owner).itemChangesTab;
              }
              tabView9.setTag(i);
              viewPager.addView(tabView9);
              return tabView9;
          default:
              View tabView10;
              if (i == ((ExtraWorkDetailFragment) owner).firstTabPosition) {
                  tabView10 = ((ExtraWorkDetailFragment) owner).detailTabView;
              } else {
                  if (i != ((ExtraWorkDetailFragment) owner).secondTabPosition) {
                      throw new IllegalArgumentException();
                  }

                  tabView10 = ((ExtraWorkDetailFragment) owner).historyTabView;
              }

              tabView10.setTag(i);

              viewPager.addView(tabView10);
              return tabView10;
      }
  }

  /**
   * A page key is the view that e returned, so for every type a page matches only its own view
   * instance, compared by reference.
   */
  @Override
  public final boolean f(View view, Object object) {
      switch (type) {
          case 0:
              return view == object;
          case 1:
              return view == object;
          case 2:
              return view == object;
          case 3:
              return view == object;
          case 4:
              return view == object;
          case 5:
              return view == object;
          case 6:
              return view == object;
          case 7:
              return view == object;
          case 8:
              return view == object;
          case 9:
              return view == object;
          default:
              return view == object;
      }
  }

  /**
   * Detaches a page from viewPager when the key is a View and ignores any other object; this
   * removal is what lets e add the same prebuilt view again later.
   */
  @Override
  public final void a(ViewPager viewPager, Object object) {
      switch (type) {
          case 0:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
          case 1:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
          case 2:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
          case 3:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
          case 4:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
          case 5:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
          case 6:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
          case 7:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
          case 8:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
          case 9:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
          default:
              if (object instanceof View) {
                  viewPager.removeView((View) object);
              }
              break;
      }
  }
}
