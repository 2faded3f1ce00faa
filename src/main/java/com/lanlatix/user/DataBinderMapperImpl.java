/*
 * Maps the layouts of this module to their binding classes and back, for the androidx data-binding
 * runtime. A layout id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. That number picks a case in getDataBinder, which checks the root
 * view's tag string and builds the matching BindingImpl. getLayoutId goes the other way, from a
 * tag string to a layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a property
 * id into its name through InnerBrLookup. Every table is static, filled once in a static
 * initializer and only read afterwards, while collectDependencies returns the mappers of three
 * other modules so their layouts can be resolved as well.
 */
package com.lanlatix.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanlatix.user.databinding.AcitivityReactNativeWithoutDrawerFragmentBindingImpl;
import com.lanlatix.user.databinding.ActivityChangePasswordBindingImpl;
import com.lanlatix.user.databinding.ActivityEditPhoneBindingImpl;
import com.lanlatix.user.databinding.ActivityForgetPasswordBindingImpl;
import com.lanlatix.user.databinding.ActivityHotlineSelectionBindingImpl;
import com.lanlatix.user.databinding.ActivityLocationDetailBindingImpl;
import com.lanlatix.user.databinding.ActivityMainBindingImpl;
import com.lanlatix.user.databinding.ActivityMyLocationBindingImpl;
import com.lanlatix.user.databinding.ActivityNewBookingServiceBindingImpl;
import com.lanlatix.user.databinding.ActivityNewOrderOverviewBindingImpl;
import com.lanlatix.user.databinding.ActivityPasscodeBindingImpl;
import com.lanlatix.user.databinding.ActivityPreviewImagesBindingImpl;
import com.lanlatix.user.databinding.ActivityReactNativeFragmentBindingImpl;
import com.lanlatix.user.databinding.ActivityShoppingInProgressBindingImpl;
import com.lanlatix.user.databinding.ActivityShoppingStep2BindingImpl;
import com.lanlatix.user.databinding.ActivitySigninBindingImpl;
import com.lanlatix.user.databinding.BottomSheetAddTipBindingImpl;
import com.lanlatix.user.databinding.BottomSheetConfirmDialogBindingImpl;
import com.lanlatix.user.databinding.BottomSheetContactCsBindingImpl;
import com.lanlatix.user.databinding.BottomSheetDriverInTransitBindingImpl;
import com.lanlatix.user.databinding.BottomSheetFavoriteBanDriverDialogBindingImpl;
import com.lanlatix.user.databinding.BottomSheetFilterSubAccountTagBindingImpl;
import com.lanlatix.user.databinding.BottomSheetOptionPanelBindingImpl;
import com.lanlatix.user.databinding.BottomSheetOutsideServiceAreaBindingImpl;
import com.lanlatix.user.databinding.BottomSheetPlatformFeeBindingImpl;
import com.lanlatix.user.databinding.BottomSheetRadioGroupBindingImpl;
import com.lanlatix.user.databinding.BottomSheetRateDriverDialogBindingImpl;
import com.lanlatix.user.databinding.BottomSheetSubAccountTagBindingImpl;
import com.lanlatix.user.databinding.BottomSheetSwitchAccountBindingImpl;
import com.lanlatix.user.databinding.CustomMarkerTrailingTextBindingImpl;
import com.lanlatix.user.databinding.LanlatixCustomDialogV2BindingImpl;
import com.lanlatix.user.databinding.DialogAssignDriverBindingImpl;
import com.lanlatix.user.databinding.DialogCodPodBindingImpl;
import com.lanlatix.user.databinding.DialogContactBindingImpl;
import com.lanlatix.user.databinding.DialogCreditBalanceDetailBindingImpl;
import com.lanlatix.user.databinding.DialogDateRangePickerBindingImpl;
import com.lanlatix.user.databinding.DialogExtraHelperPerLocationBindingImpl;
import com.lanlatix.user.databinding.DialogHotlineOutOfServiceHoursBindingImpl;
import com.lanlatix.user.databinding.DialogItemDynamicInfoBindingImpl;
import com.lanlatix.user.databinding.DialogItemDynamicInfoV3BindingImpl;
import com.lanlatix.user.databinding.DialogNewBookingDetailBindingImpl;
import com.lanlatix.user.databinding.DialogPriceOverviewBindingImpl;
import com.lanlatix.user.databinding.DialogSearchBookingBindingImpl;
import com.lanlatix.user.databinding.DialogSelectSubAccountTagBindingImpl;
import com.lanlatix.user.databinding.DialogSignUpBindingImpl;
import com.lanlatix.user.databinding.DialogUserSignupBindingImpl;
import com.lanlatix.user.databinding.FragmentAboutBindingImpl;
import com.lanlatix.user.databinding.FragmentAddPreferenceBindingImpl;
import com.lanlatix.user.databinding.FragmentAdditionalInfoBindingImpl;
import com.lanlatix.user.databinding.FragmentBookingListBindingImpl;
import com.lanlatix.user.databinding.FragmentBookingTimelineBindingImpl;
import com.lanlatix.user.databinding.FragmentChooseLocationViaMapBindingImpl;
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchBindingImpl;
import com.lanlatix.user.databinding.FragmentChooseLocationViaTextSearchV2BindingImpl;
import com.lanlatix.user.databinding.FragmentCreditDetailsBindingImpl;
import com.lanlatix.user.databinding.FragmentDocumentReturnBindingImpl;
import com.lanlatix.user.databinding.FragmentDriverPreferencePageBindingImpl;
import com.lanlatix.user.databinding.FragmentDynamicDialogFragmentV2BindingImpl;
import com.lanlatix.user.databinding.FragmentInputDialogBindingImpl;
import com.lanlatix.user.databinding.FragmentLocatingDriverNewBindingImpl;
import com.lanlatix.user.databinding.FragmentLocationDetailBindingImpl;
import com.lanlatix.user.databinding.FragmentLocationListBindingImpl;
import com.lanlatix.user.databinding.FragmentLocationsBookingDetailBindingImpl;
import com.lanlatix.user.databinding.FragmentMangeBatchBookingBindingImpl;
import com.lanlatix.user.databinding.FragmentMyDeliveryBindingImpl;
import com.lanlatix.user.databinding.FragmentNewBookingNewBindingImpl;
import com.lanlatix.user.databinding.FragmentNewTopBarBindingImpl;
import com.lanlatix.user.databinding.FragmentPaymentPageBindingImpl;
import com.lanlatix.user.databinding.FragmentPaymentWebviewBindingImpl;
import com.lanlatix.user.databinding.FragmentPriceSummaryBindingImpl;
import com.lanlatix.user.databinding.FragmentSelectLocationLclBindingImpl;
import com.lanlatix.user.databinding.FragmentSelectPortBindingImpl;
import com.lanlatix.user.databinding.FragmentShoppingFunWalletDialogV2BindingImpl;
import com.lanlatix.user.databinding.FragmentShoppingFundWalletDialogPhBindingImpl;
import com.lanlatix.user.databinding.FragmentSummaryBookingDetailBindingImpl;
import com.lanlatix.user.databinding.FragmentTopUpFailedDialogBindingImpl;
import com.lanlatix.user.databinding.FragmentTopUpMethodsDialogBindingImpl;
import com.lanlatix.user.databinding.FragmentTopUpSuccessDialogBindingImpl;
import com.lanlatix.user.databinding.FragmentWalletBindingImpl;
import com.lanlatix.user.databinding.ItemAccountRecyclerViewLayoutBindingImpl;
import com.lanlatix.user.databinding.ItemAssignDriverBindingImpl;
import com.lanlatix.user.databinding.ItemAssignDriverRowBindingImpl;
import com.lanlatix.user.databinding.ItemBankBindingImpl;
import com.lanlatix.user.databinding.ItemCallCsLayoutBindingImpl;
import com.lanlatix.user.databinding.ItemCodPodBindingImpl;
import com.lanlatix.user.databinding.ItemConfirmReimbursementBindingImpl;
import com.lanlatix.user.databinding.ItemContactBindingImpl;
import com.lanlatix.user.databinding.ItemContactExpansionBindingImpl;
import com.lanlatix.user.databinding.ItemCopyLocationLayoutBindingImpl;
import com.lanlatix.user.databinding.ItemCountryBindingImpl;
import com.lanlatix.user.databinding.ItemCustomReimbursementWithCheckboxBindingImpl;
import com.lanlatix.user.databinding.ItemCustomReimbursementWithCounterBindingImpl;
import com.lanlatix.user.databinding.ItemCustomReimbursementWithEdittextBindingImpl;
import com.lanlatix.user.databinding.ItemCustomerAttachmentBindingImpl;
import com.lanlatix.user.databinding.ItemCustomizeRequirementBindingImpl;
import com.lanlatix.user.databinding.ItemDocumentReturnNewBindingImpl;
import com.lanlatix.user.databinding.ItemDriverPreferencePageListBindingImpl;
import com.lanlatix.user.databinding.ItemExtraHelperPerLocationBindingImpl;
import com.lanlatix.user.databinding.ItemHistoryNewBindingImpl;
import com.lanlatix.user.databinding.ItemIslandBindingImpl;
import com.lanlatix.user.databinding.ItemListDistanceFeeLonghaulBindingImpl;
import com.lanlatix.user.databinding.ItemLocationDetailBindingImpl;
import com.lanlatix.user.databinding.ItemLocationDetailConfirmReimbursementBindingImpl;
import com.lanlatix.user.databinding.ItemMyLocationBindingImpl;
import com.lanlatix.user.databinding.ItemNewOverviewDetailsBindingImpl;
import com.lanlatix.user.databinding.ItemOverviewDetailsBindingImpl;
import com.lanlatix.user.databinding.ItemPaymentMethodBindingImpl;
import com.lanlatix.user.databinding.ItemPlaceAutoCompleteBindingImpl;
import com.lanlatix.user.databinding.ItemQuickSelectAmountBindingImpl;
import com.lanlatix.user.databinding.ItemQuickSelectTipAmountBindingImpl;
import com.lanlatix.user.databinding.ItemServiceBindingImpl;
import com.lanlatix.user.databinding.ItemSettlementBindingImpl;
import com.lanlatix.user.databinding.ItemShoppingInProgressBindingImpl;
import com.lanlatix.user.databinding.ItemShoppingListBindingImpl;
import com.lanlatix.user.databinding.ItemShoppingStep2BindingImpl;
import com.lanlatix.user.databinding.ItemSpilInfoBindingImpl;
import com.lanlatix.user.databinding.ItemStatusBatchBookingBindingImpl;
import com.lanlatix.user.databinding.ItemSubAccountTagBindingImpl;
import com.lanlatix.user.databinding.LayoutAdditionalTopInfoBindingImpl;
import com.lanlatix.user.databinding.LayoutBottomButtonBindingImpl;
import com.lanlatix.user.databinding.LayoutCashBackBottomBarBindingImpl;
import com.lanlatix.user.databinding.LayoutCreditBalanceDetailBindingImpl;
import com.lanlatix.user.databinding.LayoutCustomerAttachmentsBindingImpl;
import com.lanlatix.user.databinding.LayoutDepotInfoBindingImpl;
import com.lanlatix.user.databinding.LayoutDetailsAssigningBindingImpl;
import com.lanlatix.user.databinding.LayoutDetailsDevinaBindingImpl;
import com.lanlatix.user.databinding.LayoutDetailsDriverBindingImpl;
import com.lanlatix.user.databinding.LayoutInformSimultaneouslySaverBookingBindingImpl;
import com.lanlatix.user.databinding.LayoutLocationSearchNeedHelpBindingImpl;
import com.lanlatix.user.databinding.LayoutMyBookingsSearchBarBindingImpl;
import com.lanlatix.user.databinding.LayoutNoBookingBindingImpl;
import com.lanlatix.user.databinding.LayoutOutsideServiceAreaBindingImpl;
import com.lanlatix.user.databinding.LayoutPaymentInstructionsBindingImpl;
import com.lanlatix.user.databinding.LayoutPriceBreakDownBindingImpl;
import com.lanlatix.user.databinding.LayoutShimmerDriverInforBindingImpl;
import com.lanlatix.user.databinding.LayoutSubAccountTagBindingImpl;
import com.lanlatix.user.databinding.LayoutTallyBindingImpl;
import com.lanlatix.user.databinding.LayoutTriangleRightCornerBindingImpl;
import com.lanlatix.user.databinding.LayoutYellowBarEditModeBindingImpl;
import com.lanlatix.user.databinding.ListItemPortBindingImpl;
import com.lanlatix.user.databinding.MyLocationFragmentBindingImpl;
import com.lanlatix.user.databinding.NumberOfNoticeBindingImpl;
import com.lanlatix.user.databinding.OnGoingBookingsFragmentBindingImpl;
import com.lanlatix.user.databinding.PinLocationBindingImpl;
import com.lanlatix.user.databinding.SignUpBottomSheetBindingImpl;
import com.lanlatix.user.databinding.UnreadMessageLayoutBindingImpl;
import com.lanlatix.user.databinding.ViewBookingTimelineDividerItemBindingImpl;
import com.lanlatix.user.databinding.ViewBookingTimelineItemBindingImpl;
import com.lanlatix.user.databinding.ViewClearableEditTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * For every layout, three places must agree: the private int constant, its put into
 * INTERNAL_LAYOUT_ID_LOOKUP together with its switch case, and its tag key in InnerLayoutIdLookup.
 * A layout that is listed in INTERNAL_LAYOUT_ID_LOOKUP but has no case falls out of the switch and
 * yields null. A layout missing from INTERNAL_LAYOUT_ID_LOOKUP is never dispatched by
 * getDataBinder at all. The class declares no instance fields, so every instance reads the same
 * static tables and instances can be created freely, as collectDependencies does for the other
 * mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats 0 as "not a layout of this mapper", so a constant equal to 0 could
   * never be dispatched. These values are private and used only inside this class, so they need
   * not match any number in another mapper or in the layout ids themselves.
   */
  private static final int LAYOUT_ACITIVITYREACTNATIVEWITHOUTDRAWERFRAGMENT = 1;

  /**
   * The constants run without gaps from 1 to 149, in alphabetical order of the layout file names.
   * That is why the acitivity_ entry sorts ahead of every activity_ entry: at the third letter, i
   * compares below t. Inserting a layout in the middle shifts every later number by one. This is
   * harmless as long as the put in the static block and the case label both use the constant's
   * name rather than a literal number.
   */
  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYEDITPHONE = 3;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 4;

  private static final int LAYOUT_ACTIVITYHOTLINESELECTION = 5;

  private static final int LAYOUT_ACTIVITYLOCATIONDETAIL = 6;

  /**
   * Worked path: getDataBinder(component, view, R.layout.activity_main) finds 7 in
   * INTERNAL_LAYOUT_ID_LOOKUP and jumps to the case with this label. If the root tag is
   * "layout/activity_main_0", it returns a new ActivityMainBindingImpl. Any other non-null tag
   * throws IllegalArgumentException, and a null tag throws RuntimeException before the switch is
   * reached.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMYLOCATION = 8;

  private static final int LAYOUT_ACTIVITYNEWBOOKINGSERVICE = 9;

  private static final int LAYOUT_ACTIVITYNEWORDEROVERVIEW = 10;

  private static final int LAYOUT_ACTIVITYPASSCODE = 11;

  private static final int LAYOUT_ACTIVITYPREVIEWIMAGES = 12;

  private static final int LAYOUT_ACTIVITYREACTNATIVEFRAGMENT = 13;

  private static final int LAYOUT_ACTIVITYSHOPPINGINPROGRESS = 14;

  /**
   * LAYOUT_ACTIVITYSHOPPINGSTEP2 (15) and LAYOUT_ITEMSHOPPINGSTEP2 (115) share a suffix but are
   * separate layouts. They have separate numbers, separate tags and separate binding classes, and
   * neither case accepts the other's tag.
   */
  private static final int LAYOUT_ACTIVITYSHOPPINGSTEP2 = 15;

  /**
   * 16 is the last activity_ value. Numbering does not restart per prefix; the bottom_sheet_ block
   * simply continues at 17.
   */
  private static final int LAYOUT_ACTIVITYSIGNIN = 16;

  /**
   * The bottom_sheet_ layouts take 17 through 29 as one alphabetical run. Each value must stay a
   * compile-time constant (a static final int initialised with a literal), because Java accepts
   * only constant expressions as case labels in the switch of getDataBinder.
   */
  private static final int LAYOUT_BOTTOMSHEETADDTIP = 17;

  private static final int LAYOUT_BOTTOMSHEETCONFIRMDIALOG = 18;

  private static final int LAYOUT_BOTTOMSHEETCONTACTCS = 19;

  private static final int LAYOUT_BOTTOMSHEETDRIVERINTRANSIT = 20;

  private static final int LAYOUT_BOTTOMSHEETFAVORITEBANDRIVERDIALOG = 21;

  private static final int LAYOUT_BOTTOMSHEETFILTERSUBACCOUNTTAG = 22;

  private static final int LAYOUT_BOTTOMSHEETOPTIONPANEL = 23;

  private static final int LAYOUT_BOTTOMSHEETOUTSIDESERVICEAREA = 24;

  private static final int LAYOUT_BOTTOMSHEETPLATFORMFEE = 25;

  private static final int LAYOUT_BOTTOMSHEETRADIOGROUP = 26;

  private static final int LAYOUT_BOTTOMSHEETRATEDRIVERDIALOG = 27;

  private static final int LAYOUT_BOTTOMSHEETSUBACCOUNTTAG = 28;

  private static final int LAYOUT_BOTTOMSHEETSWITCHACCOUNT = 29;

  /**
   * 30 and 31 sit between the bottom_sheet_ and dialog_ runs only because of alphabetical order.
   * Nothing in the dispatch groups layouts by prefix, so these runs mean nothing beyond ordering.
   */
  private static final int LAYOUT_CUSTOMMARKERTRAILINGTEXT = 30;

  private static final int LAYOUT_DELIVEREECUSTOMDIALOGV2 = 31;

  private static final int LAYOUT_DIALOGASSIGNDRIVER = 32;

  private static final int LAYOUT_DIALOGCODPOD = 33;

  private static final int LAYOUT_DIALOGCONTACT = 34;

  private static final int LAYOUT_DIALOGCREDITBALANCEDETAIL = 35;

  private static final int LAYOUT_DIALOGDATERANGEPICKER = 36;

  private static final int LAYOUT_DIALOGEXTRAHELPERPERLOCATION = 37;

  private static final int LAYOUT_DIALOGHOTLINEOUTOFSERVICEHOURS = 38;

  /**
   * LAYOUT_DIALOGITEMDYNAMICINFO (39) and the _v3 variant below (40) are different layouts with
   * different tags. The tag test uses String.equals, so "layout/dialog_item_dynamic_info_v3_0"
   * never satisfies case 39. A view inflated from one of these layouts therefore cannot be bound
   * through the other's id.
   */
  private static final int LAYOUT_DIALOGITEMDYNAMICINFO = 39;

  private static final int LAYOUT_DIALOGITEMDYNAMICINFOV3 = 40;

  private static final int LAYOUT_DIALOGNEWBOOKINGDETAIL = 41;

  private static final int LAYOUT_DIALOGPRICEOVERVIEW = 42;

  private static final int LAYOUT_DIALOGSEARCHBOOKING = 43;

  private static final int LAYOUT_DIALOGSELECTSUBACCOUNTTAG = 44;

  /**
   * LAYOUT_DIALOGSIGNUP (45), LAYOUT_DIALOGUSERSIGNUP (46) and LAYOUT_SIGNUPBOTTOMSHEET (145) are
   * three separate layouts. Each has its own tag and binding class, and each numeric value is
   * checked only against its own tag string.
   */
  private static final int LAYOUT_DIALOGSIGNUP = 45;

  private static final int LAYOUT_DIALOGUSERSIGNUP = 46;

  /**
   * The fragment_ layouts take 47 through 79. Each number is used twice in this class, as a put
   * value and as a case label. If two constants were ever given the same value, the compiler would
   * reject the switch for a duplicate case label, so that mistake cannot route a layout to the
   * wrong binding unnoticed.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 47;

  private static final int LAYOUT_FRAGMENTADDPREFERENCE = 48;

  private static final int LAYOUT_FRAGMENTADDITIONALINFO = 49;

  private static final int LAYOUT_FRAGMENTBOOKINGLIST = 50;

  private static final int LAYOUT_FRAGMENTBOOKINGTIMELINE = 51;

  private static final int LAYOUT_FRAGMENTCHOOSELOCATIONVIAMAP = 52;

  /**
   * 53 and 54 belong to a layout and its _v2 variant. In alphabetical order the base name sorts
   * first because it is a prefix of the longer name, which is why the v2 entry gets the next
   * number.
   */
  private static final int LAYOUT_FRAGMENTCHOOSELOCATIONVIATEXTSEARCH = 53;

  private static final int LAYOUT_FRAGMENTCHOOSELOCATIONVIATEXTSEARCHV2 = 54;

  private static final int LAYOUT_FRAGMENTCREDITDETAILS = 55;

  private static final int LAYOUT_FRAGMENTDOCUMENTRETURN = 56;

  private static final int LAYOUT_FRAGMENTDRIVERPREFERENCEPAGE = 57;

  private static final int LAYOUT_FRAGMENTDYNAMICDIALOGFRAGMENTV2 = 58;

  private static final int LAYOUT_FRAGMENTINPUTDIALOG = 59;

  private static final int LAYOUT_FRAGMENTLOCATINGDRIVERNEW = 60;

  private static final int LAYOUT_FRAGMENTLOCATIONDETAIL = 61;

  private static final int LAYOUT_FRAGMENTLOCATIONLIST = 62;

  private static final int LAYOUT_FRAGMENTLOCATIONSBOOKINGDETAIL = 63;

  private static final int LAYOUT_FRAGMENTMANGEBATCHBOOKING = 64;

  private static final int LAYOUT_FRAGMENTMYDELIVERY = 65;

  private static final int LAYOUT_FRAGMENTNEWBOOKINGNEW = 66;

  private static final int LAYOUT_FRAGMENTNEWTOPBAR = 67;

  private static final int LAYOUT_FRAGMENTPAYMENTPAGE = 68;

  private static final int LAYOUT_FRAGMENTPAYMENTWEBVIEW = 69;

  private static final int LAYOUT_FRAGMENTPRICESUMMARY = 70;

  private static final int LAYOUT_FRAGMENTSELECTLOCATIONLCL = 71;

  private static final int LAYOUT_FRAGMENTSELECTPORT = 72;

  /**
   * LAYOUT_FRAGMENTSHOPPINGFUNWALLETDIALOGV2 (73) and LAYOUT_FRAGMENTSHOPPINGFUNDWALLETDIALOGPH
   * (74) have layout names one letter apart, "fun" versus "fund". They stay two separate entries
   * with separate tags. A tag meant for one always fails the equals test in the other's case and
   * throws.
   */
  private static final int LAYOUT_FRAGMENTSHOPPINGFUNWALLETDIALOGV2 = 73;

  private static final int LAYOUT_FRAGMENTSHOPPINGFUNDWALLETDIALOGPH = 74;

  private static final int LAYOUT_FRAGMENTSUMMARYBOOKINGDETAIL = 75;

  private static final int LAYOUT_FRAGMENTTOPUPFAILEDDIALOG = 76;

  private static final int LAYOUT_FRAGMENTTOPUPMETHODSDIALOG = 77;

  private static final int LAYOUT_FRAGMENTTOPUPSUCCESSDIALOG = 78;

  private static final int LAYOUT_FRAGMENTWALLET = 79;

  /**
   * The item_ layouts take 80 through 118, the largest run. Every getDataBinder call for any
   * layout costs one binary search over the 149 sorted keys, at most 8 probes since 2^8 = 256 ≥
   * 149, plus one String.equals before the constructor runs.
   */
  private static final int LAYOUT_ITEMACCOUNTRECYCLERVIEWLAYOUT = 80;

  private static final int LAYOUT_ITEMASSIGNDRIVER = 81;

  private static final int LAYOUT_ITEMASSIGNDRIVERROW = 82;

  private static final int LAYOUT_ITEMBANK = 83;

  private static final int LAYOUT_ITEMCALLCSLAYOUT = 84;

  private static final int LAYOUT_ITEMCODPOD = 85;

  private static final int LAYOUT_ITEMCONFIRMREIMBURSEMENT = 86;

  private static final int LAYOUT_ITEMCONTACT = 87;

  private static final int LAYOUT_ITEMCONTACTEXPANSION = 88;

  private static final int LAYOUT_ITEMCOPYLOCATIONLAYOUT = 89;

  private static final int LAYOUT_ITEMCOUNTRY = 90;

  private static final int LAYOUT_ITEMCUSTOMREIMBURSEMENTWITHCHECKBOX = 91;

  private static final int LAYOUT_ITEMCUSTOMREIMBURSEMENTWITHCOUNTER = 92;

  private static final int LAYOUT_ITEMCUSTOMREIMBURSEMENTWITHEDITTEXT = 93;

  private static final int LAYOUT_ITEMCUSTOMERATTACHMENT = 94;

  private static final int LAYOUT_ITEMCUSTOMIZEREQUIREMENT = 95;

  private static final int LAYOUT_ITEMDOCUMENTRETURNNEW = 96;

  private static final int LAYOUT_ITEMDRIVERPREFERENCEPAGELIST = 97;

  private static final int LAYOUT_ITEMEXTRAHELPERPERLOCATION = 98;

  private static final int LAYOUT_ITEMHISTORYNEW = 99;

  private static final int LAYOUT_ITEMISLAND = 100;

  private static final int LAYOUT_ITEMLISTDISTANCEFEELONGHAUL = 101;

  /**
   * 102 and 103 are a layout and a longer layout whose name starts with the first one's full name.
   * equals compares the whole tag, so "layout/item_location_detail_0" never selects case 103 and
   * the longer tag never selects case 102.
   */
  private static final int LAYOUT_ITEMLOCATIONDETAIL = 102;

  private static final int LAYOUT_ITEMLOCATIONDETAILCONFIRMREIMBURSEMENT = 103;

  private static final int LAYOUT_ITEMMYLOCATION = 104;

  /**
   * 105 and 106 show the alphabetical rule at work: "item_new_overview_details" sorts before
   * "item_overview_details" because n precedes o. So the longer name gets the smaller number.
   */
  private static final int LAYOUT_ITEMNEWOVERVIEWDETAILS = 105;

  private static final int LAYOUT_ITEMOVERVIEWDETAILS = 106;

  private static final int LAYOUT_ITEMPAYMENTMETHOD = 107;

  private static final int LAYOUT_ITEMPLACEAUTOCOMPLETE = 108;

  /**
   * 109 and 110 are separate layouts whose names differ only by the "tip_" part. Each has its own
   * tag, so a view inflated from one is rejected by the other's case.
   */
  private static final int LAYOUT_ITEMQUICKSELECTAMOUNT = 109;

  private static final int LAYOUT_ITEMQUICKSELECTTIPAMOUNT = 110;

  private static final int LAYOUT_ITEMSERVICE = 111;

  private static final int LAYOUT_ITEMSETTLEMENT = 112;

  private static final int LAYOUT_ITEMSHOPPINGINPROGRESS = 113;

  private static final int LAYOUT_ITEMSHOPPINGLIST = 114;

  private static final int LAYOUT_ITEMSHOPPINGSTEP2 = 115;

  private static final int LAYOUT_ITEMSPILINFO = 116;

  private static final int LAYOUT_ITEMSTATUSBATCHBOOKING = 117;

  private static final int LAYOUT_ITEMSUBACCOUNTTAG = 118;

  /**
   * The layout_ layouts take 119 through 139. The last ten constants, 140 to 149, hold names with
   * other prefixes and follow the same alphabetical order.
   */
  private static final int LAYOUT_LAYOUTADDITIONALTOPINFO = 119;

  private static final int LAYOUT_LAYOUTBOTTOMBUTTON = 120;

  private static final int LAYOUT_LAYOUTCASHBACKBOTTOMBAR = 121;

  private static final int LAYOUT_LAYOUTCREDITBALANCEDETAIL = 122;

  private static final int LAYOUT_LAYOUTCUSTOMERATTACHMENTS = 123;

  private static final int LAYOUT_LAYOUTDEPOTINFO = 124;

  private static final int LAYOUT_LAYOUTDETAILSASSIGNING = 125;

  private static final int LAYOUT_LAYOUTDETAILSDEVINA = 126;

  private static final int LAYOUT_LAYOUTDETAILSDRIVER = 127;

  private static final int LAYOUT_LAYOUTINFORMSIMULTANEOUSLYSAVERBOOKING = 128;

  private static final int LAYOUT_LAYOUTLOCATIONSEARCHNEEDHELP = 129;

  private static final int LAYOUT_LAYOUTMYBOOKINGSSEARCHBAR = 130;

  private static final int LAYOUT_LAYOUTNOBOOKING = 131;

  private static final int LAYOUT_LAYOUTOUTSIDESERVICEAREA = 132;

  private static final int LAYOUT_LAYOUTPAYMENTINSTRUCTIONS = 133;

  private static final int LAYOUT_LAYOUTPRICEBREAKDOWN = 134;

  private static final int LAYOUT_LAYOUTSHIMMERDRIVERINFOR = 135;

  private static final int LAYOUT_LAYOUTSUBACCOUNTTAG = 136;

  private static final int LAYOUT_LAYOUTTALLY = 137;

  private static final int LAYOUT_LAYOUTTRIANGLERIGHTCORNER = 138;

  private static final int LAYOUT_LAYOUTYELLOWBAREDITMODE = 139;

  private static final int LAYOUT_LISTITEMPORT = 140;

  /**
   * LAYOUT_MYLOCATIONFRAGMENT (141), LAYOUT_ACTIVITYMYLOCATION (8) and LAYOUT_ITEMMYLOCATION (104)
   * are three distinct layouts whose names all contain my_location. Sorting by full file name is
   * what scatters them across the numbering.
   */
  private static final int LAYOUT_MYLOCATIONFRAGMENT = 141;

  private static final int LAYOUT_NUMBEROFNOTICE = 142;

  private static final int LAYOUT_ONGOINGBOOKINGSFRAGMENT = 143;

  private static final int LAYOUT_PINLOCATION = 144;

  private static final int LAYOUT_SIGNUPBOTTOMSHEET = 145;

  private static final int LAYOUT_UNREADMESSAGELAYOUT = 146;

  private static final int LAYOUT_VIEWBOOKINGTIMELINEDIVIDERITEM = 147;

  private static final int LAYOUT_VIEWBOOKINGTIMELINEITEM = 148;

  /**
   * The highest constant, 149, equals the number of layouts and the initial capacity passed to
   * both INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. A layout added without raising
   * those capacities still works; the containers just grow once while the static blocks run.
   */
  private static final int LAYOUT_VIEWCLEARABLEEDITTEXT = 149;

  /**
   * Keys are the R.layout values that getDataBinder receives, and values are the local numbers
   * above. SparseIntArray keeps its keys sorted and finds them by binary search, returning 0 for a
   * missing key, which is the "not ours" signal. A capacity of 149 leaves room for every put in
   * the static block below without growing the backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(149);

  static {
    // The static block runs once, when the class is initialised, so the table is complete before
    // any getDataBinder call can read it. After that it is only read, never written. The order of
    // the puts does not matter, because SparseIntArray inserts each key at its sorted position.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.acitivity_react_native_without_drawer_fragment, LAYOUT_ACITIVITYREACTNATIVEWITHOUTDRAWERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_phone, LAYOUT_ACTIVITYEDITPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hotline_selection, LAYOUT_ACTIVITYHOTLINESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_detail, LAYOUT_ACTIVITYLOCATIONDETAIL);
    // activity_main maps to 7, the number the worked path at LAYOUT_ACTIVITYMAIN relies on. If two
    // puts used the same key, the later one would replace the earlier value, and the first
    // layout's case could no longer be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_location, LAYOUT_ACTIVITYMYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_booking_service, LAYOUT_ACTIVITYNEWBOOKINGSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_order_overview, LAYOUT_ACTIVITYNEWORDEROVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passcode, LAYOUT_ACTIVITYPASSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_images, LAYOUT_ACTIVITYPREVIEWIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_react_native_fragment, LAYOUT_ACTIVITYREACTNATIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shopping_in_progress, LAYOUT_ACTIVITYSHOPPINGINPROGRESS);
    // activity_shopping_step2 maps to 15. The item_shopping_step2 layout gets its own key and 115
    // further down, so the two never collide even though their names share a suffix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shopping_step2, LAYOUT_ACTIVITYSHOPPINGSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signin, LAYOUT_ACTIVITYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_add_tip, LAYOUT_BOTTOMSHEETADDTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_confirm_dialog, LAYOUT_BOTTOMSHEETCONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_contact_cs, LAYOUT_BOTTOMSHEETCONTACTCS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_driver_in_transit, LAYOUT_BOTTOMSHEETDRIVERINTRANSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_favorite_ban_driver_dialog, LAYOUT_BOTTOMSHEETFAVORITEBANDRIVERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_filter_sub_account_tag, LAYOUT_BOTTOMSHEETFILTERSUBACCOUNTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_option_panel, LAYOUT_BOTTOMSHEETOPTIONPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_outside_service_area, LAYOUT_BOTTOMSHEETOUTSIDESERVICEAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_platform_fee, LAYOUT_BOTTOMSHEETPLATFORMFEE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_radio_group, LAYOUT_BOTTOMSHEETRADIOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_rate_driver_dialog, LAYOUT_BOTTOMSHEETRATEDRIVERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_sub_account_tag, LAYOUT_BOTTOMSHEETSUBACCOUNTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_switch_account, LAYOUT_BOTTOMSHEETSWITCHACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_marker_trailing_text, LAYOUT_CUSTOMMARKERTRAILINGTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lanlatix_custom_dialog_v2, LAYOUT_DELIVEREECUSTOMDIALOGV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_assign_driver, LAYOUT_DIALOGASSIGNDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cod_pod, LAYOUT_DIALOGCODPOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_contact, LAYOUT_DIALOGCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_credit_balance_detail, LAYOUT_DIALOGCREDITBALANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_date_range_picker, LAYOUT_DIALOGDATERANGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_extra_helper_per_location, LAYOUT_DIALOGEXTRAHELPERPERLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hotline_out_of_service_hours, LAYOUT_DIALOGHOTLINEOUTOFSERVICEHOURS);
    // The two dynamic_info keys go in as separate puts with values 39 and 40. Keys are compared as
    // whole integers, so a similar name gives no partial match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item_dynamic_info, LAYOUT_DIALOGITEMDYNAMICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_item_dynamic_info_v3, LAYOUT_DIALOGITEMDYNAMICINFOV3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_booking_detail, LAYOUT_DIALOGNEWBOOKINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_price_overview, LAYOUT_DIALOGPRICEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_search_booking, LAYOUT_DIALOGSEARCHBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_sub_account_tag, LAYOUT_DIALOGSELECTSUBACCOUNTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sign_up, LAYOUT_DIALOGSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_signup, LAYOUT_DIALOGUSERSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_preference, LAYOUT_FRAGMENTADDPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_additional_info, LAYOUT_FRAGMENTADDITIONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_booking_list, LAYOUT_FRAGMENTBOOKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_booking_timeline, LAYOUT_FRAGMENTBOOKINGTIMELINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_location_via_map, LAYOUT_FRAGMENTCHOOSELOCATIONVIAMAP);
    // The base text-search layout and its _v2 variant each get their own put. If both puts used
    // the same constant, the variant would be dispatched into the base layout's case and throw
    // there on the tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_location_via_text_search, LAYOUT_FRAGMENTCHOOSELOCATIONVIATEXTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_location_via_text_search_v2, LAYOUT_FRAGMENTCHOOSELOCATIONVIATEXTSEARCHV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_details, LAYOUT_FRAGMENTCREDITDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_return, LAYOUT_FRAGMENTDOCUMENTRETURN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_driver_preference_page, LAYOUT_FRAGMENTDRIVERPREFERENCEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_dialog_fragment_v2, LAYOUT_FRAGMENTDYNAMICDIALOGFRAGMENTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_dialog, LAYOUT_FRAGMENTINPUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_locating_driver_new, LAYOUT_FRAGMENTLOCATINGDRIVERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_detail, LAYOUT_FRAGMENTLOCATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_list, LAYOUT_FRAGMENTLOCATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_locations_booking_detail, LAYOUT_FRAGMENTLOCATIONSBOOKINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mange_batch_booking, LAYOUT_FRAGMENTMANGEBATCHBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_delivery, LAYOUT_FRAGMENTMYDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_booking_new, LAYOUT_FRAGMENTNEWBOOKINGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_top_bar, LAYOUT_FRAGMENTNEWTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_page, LAYOUT_FRAGMENTPAYMENTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_webview, LAYOUT_FRAGMENTPAYMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_price_summary, LAYOUT_FRAGMENTPRICESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_location_lcl, LAYOUT_FRAGMENTSELECTLOCATIONLCL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_port, LAYOUT_FRAGMENTSELECTPORT);
    // The fun and fund wallet layouts are entered separately here, and each key must pair with its
    // own constant. Swapping them would make getDataBinder compare the view's tag against the
    // other layout's string and throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shopping_fun_wallet_dialog_v2, LAYOUT_FRAGMENTSHOPPINGFUNWALLETDIALOGV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shopping_fund_wallet_dialog_ph, LAYOUT_FRAGMENTSHOPPINGFUNDWALLETDIALOGPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summary_booking_detail, LAYOUT_FRAGMENTSUMMARYBOOKINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top_up_failed_dialog, LAYOUT_FRAGMENTTOPUPFAILEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top_up_methods_dialog, LAYOUT_FRAGMENTTOPUPMETHODSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top_up_success_dialog, LAYOUT_FRAGMENTTOPUPSUCCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    // The item_ run starts here at 80. Like every other put, it only adds the layout id and takes
    // no reference to a view or a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_recycler_view_layout, LAYOUT_ITEMACCOUNTRECYCLERVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assign_driver, LAYOUT_ITEMASSIGNDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_assign_driver_row, LAYOUT_ITEMASSIGNDRIVERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank, LAYOUT_ITEMBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_call_cs_layout, LAYOUT_ITEMCALLCSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cod_pod, LAYOUT_ITEMCODPOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_confirm_reimbursement, LAYOUT_ITEMCONFIRMREIMBURSEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact, LAYOUT_ITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_expansion, LAYOUT_ITEMCONTACTEXPANSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_copy_location_layout, LAYOUT_ITEMCOPYLOCATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country, LAYOUT_ITEMCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_reimbursement_with_checkbox, LAYOUT_ITEMCUSTOMREIMBURSEMENTWITHCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_reimbursement_with_counter, LAYOUT_ITEMCUSTOMREIMBURSEMENTWITHCOUNTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_reimbursement_with_edittext, LAYOUT_ITEMCUSTOMREIMBURSEMENTWITHEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_customer_attachment, LAYOUT_ITEMCUSTOMERATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_customize_requirement, LAYOUT_ITEMCUSTOMIZEREQUIREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_document_return_new, LAYOUT_ITEMDOCUMENTRETURNNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_driver_preference_page_list, LAYOUT_ITEMDRIVERPREFERENCEPAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_extra_helper_per_location, LAYOUT_ITEMEXTRAHELPERPERLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_new, LAYOUT_ITEMHISTORYNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_island, LAYOUT_ITEMISLAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_distance_fee_longhaul, LAYOUT_ITEMLISTDISTANCEFEELONGHAUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_detail, LAYOUT_ITEMLOCATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location_detail_confirm_reimbursement, LAYOUT_ITEMLOCATIONDETAILCONFIRMREIMBURSEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_location, LAYOUT_ITEMMYLOCATION);
    // new_overview_details gets 105 and overview_details gets 106, matching the constants. A
    // mismatch between a put and its constant would send the view to a case whose tag literal
    // cannot match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_overview_details, LAYOUT_ITEMNEWOVERVIEWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_overview_details, LAYOUT_ITEMOVERVIEWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_method, LAYOUT_ITEMPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place_auto_complete, LAYOUT_ITEMPLACEAUTOCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quick_select_amount, LAYOUT_ITEMQUICKSELECTAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quick_select_tip_amount, LAYOUT_ITEMQUICKSELECTTIPAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_service, LAYOUT_ITEMSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settlement, LAYOUT_ITEMSETTLEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shopping_in_progress, LAYOUT_ITEMSHOPPINGINPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shopping_list, LAYOUT_ITEMSHOPPINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shopping_step2, LAYOUT_ITEMSHOPPINGSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spil_info, LAYOUT_ITEMSPILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_status_batch_booking, LAYOUT_ITEMSTATUSBATCHBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_account_tag, LAYOUT_ITEMSUBACCOUNTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_additional_top_info, LAYOUT_LAYOUTADDITIONALTOPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_button, LAYOUT_LAYOUTBOTTOMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cash_back_bottom_bar, LAYOUT_LAYOUTCASHBACKBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_credit_balance_detail, LAYOUT_LAYOUTCREDITBALANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_customer_attachments, LAYOUT_LAYOUTCUSTOMERATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_depot_info, LAYOUT_LAYOUTDEPOTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_details_assigning, LAYOUT_LAYOUTDETAILSASSIGNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_details_devina, LAYOUT_LAYOUTDETAILSDEVINA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_details_driver, LAYOUT_LAYOUTDETAILSDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inform_simultaneously_saver_booking, LAYOUT_LAYOUTINFORMSIMULTANEOUSLYSAVERBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_location_search_need_help, LAYOUT_LAYOUTLOCATIONSEARCHNEEDHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_my_bookings_search_bar, LAYOUT_LAYOUTMYBOOKINGSSEARCHBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_booking, LAYOUT_LAYOUTNOBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_outside_service_area, LAYOUT_LAYOUTOUTSIDESERVICEAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_payment_instructions, LAYOUT_LAYOUTPAYMENTINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_price_break_down, LAYOUT_LAYOUTPRICEBREAKDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_shimmer_driver_infor, LAYOUT_LAYOUTSHIMMERDRIVERINFOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sub_account_tag, LAYOUT_LAYOUTSUBACCOUNTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tally, LAYOUT_LAYOUTTALLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_triangle_right_corner, LAYOUT_LAYOUTTRIANGLERIGHTCORNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_yellow_bar_edit_mode, LAYOUT_LAYOUTYELLOWBAREDITMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_port, LAYOUT_LISTITEMPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_location_fragment, LAYOUT_MYLOCATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.number_of_notice, LAYOUT_NUMBEROFNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.on_going_bookings_fragment, LAYOUT_ONGOINGBOOKINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pin_location, LAYOUT_PINLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sign_up_bottom_sheet, LAYOUT_SIGNUPBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unread_message_layout, LAYOUT_UNREADMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_booking_timeline_divider_item, LAYOUT_VIEWBOOKINGTIMELINEDIVIDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_booking_timeline_item, LAYOUT_VIEWBOOKINGTIMELINEITEM);
    // This is the last of the 149 puts. The number of puts should equal the number of switch
    // cases: a put without a case leads to a null result, and a case without a put can never be
    // reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_clearable_edit_text, LAYOUT_VIEWCLEARABLEEDITTEXT);
  }

  /**
   * Builds the binding object for a view tree with a single root. The id is turned into a local
   * number, unknown ids return null, the root must carry a tag, and the chosen case confirms that
   * the tag names the same layout before constructing. Checking the tag as well as the id keeps a
   * view inflated from some other file from being wrapped in the wrong binding class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For any layout id this mapper does not list, such as a layout owned by another module, get
    // returns 0. That is the only value the check below rejects.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are dispatched. 0 skips straight to the final return null, which
    // leaves the id to whatever other mapper the caller consults.
    if(localizedLayoutId > 0) {
      // The tag is read once here and then reused by every case, which compares it with its own
      // expected string.
      final Object tag = view.getTag();
      // A null tag gets a plain RuntimeException. This differs from the IllegalArgumentException
      // each case throws when a tag is present but names a different layout, so the two failures
      // can be told apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Exactly one case exists for each number from 1 to 149. There is no default branch, so a
      // positive number without a case would leave the switch and reach return null. Every case
      // either returns or throws, and none falls through into the next one.
      switch(localizedLayoutId) {
        case  LAYOUT_ACITIVITYREACTNATIVEWITHOUTDRAWERFRAGMENT: {
          // The expected tag is "layout/", then the file name, then "_0". Calling equals on the
          // literal also means a tag that is not a String cannot cause a ClassCastException:
          // equals just returns false, and the throw below reports the value.
          if ("layout/acitivity_react_native_without_drawer_fragment_0".equals(tag)) {
            // The component argument is passed to the constructor unchanged. This class never
            // reads it, so whatever the caller supplied, including null, reaches the binding as
            // given.
            return new AcitivityReactNativeWithoutDrawerFragmentBindingImpl(component, view);
          }
          // Example: a root tag of "layout-land/acitivity_react_native_without_drawer_fragment_0"
          // fails the literal above and produces "The tag for
          // acitivity_react_native_without_drawer_fragment is invalid. Received:
          // layout-land/acitivity_react_native_without_drawer_fragment_0". For every case in this
          // class, only the exact "layout/…_0" string is accepted.
          throw new IllegalArgumentException("The tag for acitivity_react_native_without_drawer_fragment is invalid. Received: " + tag);
        }
        // The braces give each case its own scope. It is the return or the throw that stops
        // execution from running into the next case label, so any case added later must end the
        // same way.
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPHONE: {
          if ("layout/activity_edit_phone_0".equals(tag)) {
            return new ActivityEditPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOTLINESELECTION: {
          if ("layout/activity_hotline_selection_0".equals(tag)) {
            return new ActivityHotlineSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hotline_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATIONDETAIL: {
          if ("layout/activity_location_detail_0".equals(tag)) {
            return new ActivityLocationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_detail is invalid. Received: " + tag);
        }
        // Case 7 is reached for activity_main. Because the id already selected this case, the tag
        // check only guards against a view tree that was inflated from a different file but passed
        // in with this id.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            // A new binding object is built on every call. Nothing here caches it, so two calls
            // for the same view produce two separate objects.
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYLOCATION: {
          if ("layout/activity_my_location_0".equals(tag)) {
            return new ActivityMyLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWBOOKINGSERVICE: {
          if ("layout/activity_new_booking_service_0".equals(tag)) {
            return new ActivityNewBookingServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_booking_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWORDEROVERVIEW: {
          if ("layout/activity_new_order_overview_0".equals(tag)) {
            return new ActivityNewOrderOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_order_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSCODE: {
          if ("layout/activity_passcode_0".equals(tag)) {
            return new ActivityPasscodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_passcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWIMAGES: {
          if ("layout/activity_preview_images_0".equals(tag)) {
            return new ActivityPreviewImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_images is invalid. Received: " + tag);
        }
        // Case 13 and case 1 have similar layout names, but each accepts only its own full tag. A
        // view from one reaching the other's case throws rather than being bound by the wrong
        // class.
        case  LAYOUT_ACTIVITYREACTNATIVEFRAGMENT: {
          if ("layout/activity_react_native_fragment_0".equals(tag)) {
            return new ActivityReactNativeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_react_native_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOPPINGINPROGRESS: {
          if ("layout/activity_shopping_in_progress_0".equals(tag)) {
            return new ActivityShoppingInProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shopping_in_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOPPINGSTEP2: {
          if ("layout/activity_shopping_step2_0".equals(tag)) {
            return new ActivityShoppingStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shopping_step2 is invalid. Received: " + tag);
        }
        // activity_signin is the last activity_ case. Its error message names the layout without
        // the "layout/" folder or the "_0" suffix, while the Received part shows the raw tag.
        case  LAYOUT_ACTIVITYSIGNIN: {
          if ("layout/activity_signin_0".equals(tag)) {
            return new ActivitySigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signin is invalid. Received: " + tag);
        }
        // First of the bottom_sheet_ cases. Like every case, it throws instead of returning null
        // on a bad tag, so a known layout with a wrong tag fails loudly at this point and is not
        // passed on to another mapper.
        case  LAYOUT_BOTTOMSHEETADDTIP: {
          if ("layout/bottom_sheet_add_tip_0".equals(tag)) {
            return new BottomSheetAddTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_add_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCONFIRMDIALOG: {
          if ("layout/bottom_sheet_confirm_dialog_0".equals(tag)) {
            return new BottomSheetConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCONTACTCS: {
          if ("layout/bottom_sheet_contact_cs_0".equals(tag)) {
            return new BottomSheetContactCsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_contact_cs is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDRIVERINTRANSIT: {
          if ("layout/bottom_sheet_driver_in_transit_0".equals(tag)) {
            return new BottomSheetDriverInTransitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_driver_in_transit is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETFAVORITEBANDRIVERDIALOG: {
          if ("layout/bottom_sheet_favorite_ban_driver_dialog_0".equals(tag)) {
            return new BottomSheetFavoriteBanDriverDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_favorite_ban_driver_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETFILTERSUBACCOUNTTAG: {
          if ("layout/bottom_sheet_filter_sub_account_tag_0".equals(tag)) {
            return new BottomSheetFilterSubAccountTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_filter_sub_account_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETOPTIONPANEL: {
          if ("layout/bottom_sheet_option_panel_0".equals(tag)) {
            return new BottomSheetOptionPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_option_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETOUTSIDESERVICEAREA: {
          if ("layout/bottom_sheet_outside_service_area_0".equals(tag)) {
            return new BottomSheetOutsideServiceAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_outside_service_area is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETPLATFORMFEE: {
          if ("layout/bottom_sheet_platform_fee_0".equals(tag)) {
            return new BottomSheetPlatformFeeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_platform_fee is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETRADIOGROUP: {
          if ("layout/bottom_sheet_radio_group_0".equals(tag)) {
            return new BottomSheetRadioGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_radio_group is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETRATEDRIVERDIALOG: {
          if ("layout/bottom_sheet_rate_driver_dialog_0".equals(tag)) {
            return new BottomSheetRateDriverDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_rate_driver_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSUBACCOUNTTAG: {
          if ("layout/bottom_sheet_sub_account_tag_0".equals(tag)) {
            return new BottomSheetSubAccountTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_sub_account_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSWITCHACCOUNT: {
          if ("layout/bottom_sheet_switch_account_0".equals(tag)) {
            return new BottomSheetSwitchAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_switch_account is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMMARKERTRAILINGTEXT: {
          if ("layout/custom_marker_trailing_text_0".equals(tag)) {
            return new CustomMarkerTrailingTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_marker_trailing_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DELIVEREECUSTOMDIALOGV2: {
          if ("layout/lanlatix_custom_dialog_v2_0".equals(tag)) {
            return new LanlatixCustomDialogV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lanlatix_custom_dialog_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGASSIGNDRIVER: {
          if ("layout/dialog_assign_driver_0".equals(tag)) {
            return new DialogAssignDriverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_assign_driver is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCODPOD: {
          if ("layout/dialog_cod_pod_0".equals(tag)) {
            return new DialogCodPodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cod_pod is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTACT: {
          if ("layout/dialog_contact_0".equals(tag)) {
            return new DialogContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCREDITBALANCEDETAIL: {
          if ("layout/dialog_credit_balance_detail_0".equals(tag)) {
            return new DialogCreditBalanceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_credit_balance_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDATERANGEPICKER: {
          if ("layout/dialog_date_range_picker_0".equals(tag)) {
            return new DialogDateRangePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_date_range_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXTRAHELPERPERLOCATION: {
          if ("layout/dialog_extra_helper_per_location_0".equals(tag)) {
            return new DialogExtraHelperPerLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_extra_helper_per_location is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOTLINEOUTOFSERVICEHOURS: {
          if ("layout/dialog_hotline_out_of_service_hours_0".equals(tag)) {
            return new DialogHotlineOutOfServiceHoursBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hotline_out_of_service_hours is invalid. Received: " + tag);
        }
        // Case 39 accepts only "layout/dialog_item_dynamic_info_0". The _v3 tag is longer, so
        // equals rejects it, and that tag is only accepted by case 40.
        case  LAYOUT_DIALOGITEMDYNAMICINFO: {
          if ("layout/dialog_item_dynamic_info_0".equals(tag)) {
            return new DialogItemDynamicInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_item_dynamic_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGITEMDYNAMICINFOV3: {
          if ("layout/dialog_item_dynamic_info_v3_0".equals(tag)) {
            return new DialogItemDynamicInfoV3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_item_dynamic_info_v3 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWBOOKINGDETAIL: {
          if ("layout/dialog_new_booking_detail_0".equals(tag)) {
            return new DialogNewBookingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_booking_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRICEOVERVIEW: {
          if ("layout/dialog_price_overview_0".equals(tag)) {
            return new DialogPriceOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_price_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSEARCHBOOKING: {
          if ("layout/dialog_search_booking_0".equals(tag)) {
            return new DialogSearchBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_search_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTSUBACCOUNTTAG: {
          if ("layout/dialog_select_sub_account_tag_0".equals(tag)) {
            return new DialogSelectSubAccountTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_sub_account_tag is invalid. Received: " + tag);
        }
        // Case 45 accepts "layout/dialog_sign_up_0" only. The similarly named dialog_user_signup
        // and sign_up_bottom_sheet tags fail here and are handled by cases 46 and 145.
        case  LAYOUT_DIALOGSIGNUP: {
          if ("layout/dialog_sign_up_0".equals(tag)) {
            return new DialogSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERSIGNUP: {
          if ("layout/dialog_user_signup_0".equals(tag)) {
            return new DialogUserSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDPREFERENCE: {
          if ("layout/fragment_add_preference_0".equals(tag)) {
            return new FragmentAddPreferenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDITIONALINFO: {
          if ("layout/fragment_additional_info_0".equals(tag)) {
            return new FragmentAdditionalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_additional_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKINGLIST: {
          if ("layout/fragment_booking_list_0".equals(tag)) {
            return new FragmentBookingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_booking_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKINGTIMELINE: {
          if ("layout/fragment_booking_timeline_0".equals(tag)) {
            return new FragmentBookingTimelineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_booking_timeline is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSELOCATIONVIAMAP: {
          if ("layout/fragment_choose_location_via_map_0".equals(tag)) {
            return new FragmentChooseLocationViaMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_location_via_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSELOCATIONVIATEXTSEARCH: {
          if ("layout/fragment_choose_location_via_text_search_0".equals(tag)) {
            return new FragmentChooseLocationViaTextSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_location_via_text_search is invalid. Received: " + tag);
        }
        // Case 54 expects the _v2 tag. If the base layout's tag arrived with this id, equals would
        // fail and the exception would report the base tag as the received value.
        case  LAYOUT_FRAGMENTCHOOSELOCATIONVIATEXTSEARCHV2: {
          if ("layout/fragment_choose_location_via_text_search_v2_0".equals(tag)) {
            return new FragmentChooseLocationViaTextSearchV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_location_via_text_search_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREDITDETAILS: {
          if ("layout/fragment_credit_details_0".equals(tag)) {
            return new FragmentCreditDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credit_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENTRETURN: {
          if ("layout/fragment_document_return_0".equals(tag)) {
            return new FragmentDocumentReturnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document_return is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRIVERPREFERENCEPAGE: {
          if ("layout/fragment_driver_preference_page_0".equals(tag)) {
            return new FragmentDriverPreferencePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_driver_preference_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDYNAMICDIALOGFRAGMENTV2: {
          if ("layout/fragment_dynamic_dialog_fragment_v2_0".equals(tag)) {
            return new FragmentDynamicDialogFragmentV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dynamic_dialog_fragment_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTDIALOG: {
          if ("layout/fragment_input_dialog_0".equals(tag)) {
            return new FragmentInputDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATINGDRIVERNEW: {
          if ("layout/fragment_locating_driver_new_0".equals(tag)) {
            return new FragmentLocatingDriverNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_locating_driver_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONDETAIL: {
          if ("layout/fragment_location_detail_0".equals(tag)) {
            return new FragmentLocationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONLIST: {
          if ("layout/fragment_location_list_0".equals(tag)) {
            return new FragmentLocationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATIONSBOOKINGDETAIL: {
          if ("layout/fragment_locations_booking_detail_0".equals(tag)) {
            return new FragmentLocationsBookingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_locations_booking_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANGEBATCHBOOKING: {
          if ("layout/fragment_mange_batch_booking_0".equals(tag)) {
            return new FragmentMangeBatchBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mange_batch_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYDELIVERY: {
          if ("layout/fragment_my_delivery_0".equals(tag)) {
            return new FragmentMyDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWBOOKINGNEW: {
          if ("layout/fragment_new_booking_new_0".equals(tag)) {
            return new FragmentNewBookingNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_booking_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWTOPBAR: {
          if ("layout/fragment_new_top_bar_0".equals(tag)) {
            return new FragmentNewTopBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_top_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTPAGE: {
          if ("layout/fragment_payment_page_0".equals(tag)) {
            return new FragmentPaymentPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTWEBVIEW: {
          if ("layout/fragment_payment_webview_0".equals(tag)) {
            return new FragmentPaymentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRICESUMMARY: {
          if ("layout/fragment_price_summary_0".equals(tag)) {
            return new FragmentPriceSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_price_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTLOCATIONLCL: {
          if ("layout/fragment_select_location_lcl_0".equals(tag)) {
            return new FragmentSelectLocationLclBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_location_lcl is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTPORT: {
          if ("layout/fragment_select_port_0".equals(tag)) {
            return new FragmentSelectPortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_port is invalid. Received: " + tag);
        }
        // Case 73 expects "fun" in the tag, and case 74 below expects "fund". A tag with the other
        // spelling throws with the full received string, which shows which of the two layouts the
        // view came from.
        case  LAYOUT_FRAGMENTSHOPPINGFUNWALLETDIALOGV2: {
          if ("layout/fragment_shopping_fun_wallet_dialog_v2_0".equals(tag)) {
            return new FragmentShoppingFunWalletDialogV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shopping_fun_wallet_dialog_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPPINGFUNDWALLETDIALOGPH: {
          if ("layout/fragment_shopping_fund_wallet_dialog_ph_0".equals(tag)) {
            return new FragmentShoppingFundWalletDialogPhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shopping_fund_wallet_dialog_ph is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUMMARYBOOKINGDETAIL: {
          if ("layout/fragment_summary_booking_detail_0".equals(tag)) {
            return new FragmentSummaryBookingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_summary_booking_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPUPFAILEDDIALOG: {
          if ("layout/fragment_top_up_failed_dialog_0".equals(tag)) {
            return new FragmentTopUpFailedDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_up_failed_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPUPMETHODSDIALOG: {
          if ("layout/fragment_top_up_methods_dialog_0".equals(tag)) {
            return new FragmentTopUpMethodsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_up_methods_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPUPSUCCESSDIALOG: {
          if ("layout/fragment_top_up_success_dialog_0".equals(tag)) {
            return new FragmentTopUpSuccessDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_up_success_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLET: {
          if ("layout/fragment_wallet_0".equals(tag)) {
            return new FragmentWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
        }
        // The item_ cases start here at 80. Each returns a binding built from the view it was
        // given; no list or adapter state is kept in this mapper.
        case  LAYOUT_ITEMACCOUNTRECYCLERVIEWLAYOUT: {
          if ("layout/item_account_recycler_view_layout_0".equals(tag)) {
            return new ItemAccountRecyclerViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_account_recycler_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSIGNDRIVER: {
          if ("layout/item_assign_driver_0".equals(tag)) {
            return new ItemAssignDriverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_assign_driver is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSIGNDRIVERROW: {
          if ("layout/item_assign_driver_row_0".equals(tag)) {
            return new ItemAssignDriverRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_assign_driver_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANK: {
          if ("layout/item_bank_0".equals(tag)) {
            return new ItemBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALLCSLAYOUT: {
          if ("layout/item_call_cs_layout_0".equals(tag)) {
            return new ItemCallCsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_call_cs_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCODPOD: {
          if ("layout/item_cod_pod_0".equals(tag)) {
            return new ItemCodPodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cod_pod is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONFIRMREIMBURSEMENT: {
          if ("layout/item_confirm_reimbursement_0".equals(tag)) {
            return new ItemConfirmReimbursementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_confirm_reimbursement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACT: {
          if ("layout/item_contact_0".equals(tag)) {
            return new ItemContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACTEXPANSION: {
          if ("layout/item_contact_expansion_0".equals(tag)) {
            return new ItemContactExpansionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact_expansion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOPYLOCATIONLAYOUT: {
          if ("layout/item_copy_location_layout_0".equals(tag)) {
            return new ItemCopyLocationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_copy_location_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRY: {
          if ("layout/item_country_0".equals(tag)) {
            return new ItemCountryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMREIMBURSEMENTWITHCHECKBOX: {
          if ("layout/item_custom_reimbursement_with_checkbox_0".equals(tag)) {
            return new ItemCustomReimbursementWithCheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_reimbursement_with_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMREIMBURSEMENTWITHCOUNTER: {
          if ("layout/item_custom_reimbursement_with_counter_0".equals(tag)) {
            return new ItemCustomReimbursementWithCounterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_reimbursement_with_counter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMREIMBURSEMENTWITHEDITTEXT: {
          if ("layout/item_custom_reimbursement_with_edittext_0".equals(tag)) {
            return new ItemCustomReimbursementWithEdittextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_reimbursement_with_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMERATTACHMENT: {
          if ("layout/item_customer_attachment_0".equals(tag)) {
            return new ItemCustomerAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customer_attachment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMIZEREQUIREMENT: {
          if ("layout/item_customize_requirement_0".equals(tag)) {
            return new ItemCustomizeRequirementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customize_requirement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCUMENTRETURNNEW: {
          if ("layout/item_document_return_new_0".equals(tag)) {
            return new ItemDocumentReturnNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_document_return_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRIVERPREFERENCEPAGELIST: {
          if ("layout/item_driver_preference_page_list_0".equals(tag)) {
            return new ItemDriverPreferencePageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_driver_preference_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXTRAHELPERPERLOCATION: {
          if ("layout/item_extra_helper_per_location_0".equals(tag)) {
            return new ItemExtraHelperPerLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_extra_helper_per_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYNEW: {
          if ("layout/item_history_new_0".equals(tag)) {
            return new ItemHistoryNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMISLAND: {
          if ("layout/item_island_0".equals(tag)) {
            return new ItemIslandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_island is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTDISTANCEFEELONGHAUL: {
          if ("layout/item_list_distance_fee_longhaul_0".equals(tag)) {
            return new ItemListDistanceFeeLonghaulBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_distance_fee_longhaul is invalid. Received: " + tag);
        }
        // Case 102 requires the tag to end right after "item_location_detail" with "_0". The tag
        // "layout/item_location_detail_confirm_reimbursement_0" is handled only by case 103.
        case  LAYOUT_ITEMLOCATIONDETAIL: {
          if ("layout/item_location_detail_0".equals(tag)) {
            return new ItemLocationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCATIONDETAILCONFIRMREIMBURSEMENT: {
          if ("layout/item_location_detail_confirm_reimbursement_0".equals(tag)) {
            return new ItemLocationDetailConfirmReimbursementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location_detail_confirm_reimbursement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYLOCATION: {
          if ("layout/item_my_location_0".equals(tag)) {
            return new ItemMyLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_location is invalid. Received: " + tag);
        }
        // Cases 105 and 106 bind different layouts whose names share "overview_details". Each
        // accepts only its own exact tag.
        case  LAYOUT_ITEMNEWOVERVIEWDETAILS: {
          if ("layout/item_new_overview_details_0".equals(tag)) {
            return new ItemNewOverviewDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_overview_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOVERVIEWDETAILS: {
          if ("layout/item_overview_details_0".equals(tag)) {
            return new ItemOverviewDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_overview_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYMENTMETHOD: {
          if ("layout/item_payment_method_0".equals(tag)) {
            return new ItemPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_method is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLACEAUTOCOMPLETE: {
          if ("layout/item_place_auto_complete_0".equals(tag)) {
            return new ItemPlaceAutoCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_place_auto_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUICKSELECTAMOUNT: {
          if ("layout/item_quick_select_amount_0".equals(tag)) {
            return new ItemQuickSelectAmountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quick_select_amount is invalid. Received: " + tag);
        }
        // Case 110 expects the tip variant's tag. The shorter quick_select_amount tag belongs to
        // case 109 and throws here.
        case  LAYOUT_ITEMQUICKSELECTTIPAMOUNT: {
          if ("layout/item_quick_select_tip_amount_0".equals(tag)) {
            return new ItemQuickSelectTipAmountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_quick_select_tip_amount is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERVICE: {
          if ("layout/item_service_0".equals(tag)) {
            return new ItemServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTLEMENT: {
          if ("layout/item_settlement_0".equals(tag)) {
            return new ItemSettlementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settlement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPPINGINPROGRESS: {
          if ("layout/item_shopping_in_progress_0".equals(tag)) {
            return new ItemShoppingInProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shopping_in_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPPINGLIST: {
          if ("layout/item_shopping_list_0".equals(tag)) {
            return new ItemShoppingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shopping_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPPINGSTEP2: {
          if ("layout/item_shopping_step2_0".equals(tag)) {
            return new ItemShoppingStep2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shopping_step2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPILINFO: {
          if ("layout/item_spil_info_0".equals(tag)) {
            return new ItemSpilInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_spil_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATUSBATCHBOOKING: {
          if ("layout/item_status_batch_booking_0".equals(tag)) {
            return new ItemStatusBatchBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_status_batch_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBACCOUNTTAG: {
          if ("layout/item_sub_account_tag_0".equals(tag)) {
            return new ItemSubAccountTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sub_account_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADDITIONALTOPINFO: {
          if ("layout/layout_additional_top_info_0".equals(tag)) {
            return new LayoutAdditionalTopInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_additional_top_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMBUTTON: {
          if ("layout/layout_bottom_button_0".equals(tag)) {
            return new LayoutBottomButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCASHBACKBOTTOMBAR: {
          if ("layout/layout_cash_back_bottom_bar_0".equals(tag)) {
            return new LayoutCashBackBottomBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cash_back_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCREDITBALANCEDETAIL: {
          if ("layout/layout_credit_balance_detail_0".equals(tag)) {
            return new LayoutCreditBalanceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_credit_balance_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMERATTACHMENTS: {
          if ("layout/layout_customer_attachments_0".equals(tag)) {
            return new LayoutCustomerAttachmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_customer_attachments is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEPOTINFO: {
          if ("layout/layout_depot_info_0".equals(tag)) {
            return new LayoutDepotInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_depot_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDETAILSASSIGNING: {
          if ("layout/layout_details_assigning_0".equals(tag)) {
            return new LayoutDetailsAssigningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_details_assigning is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDETAILSDEVINA: {
          if ("layout/layout_details_devina_0".equals(tag)) {
            return new LayoutDetailsDevinaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_details_devina is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDETAILSDRIVER: {
          if ("layout/layout_details_driver_0".equals(tag)) {
            return new LayoutDetailsDriverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_details_driver is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFORMSIMULTANEOUSLYSAVERBOOKING: {
          if ("layout/layout_inform_simultaneously_saver_booking_0".equals(tag)) {
            return new LayoutInformSimultaneouslySaverBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_inform_simultaneously_saver_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOCATIONSEARCHNEEDHELP: {
          if ("layout/layout_location_search_need_help_0".equals(tag)) {
            return new LayoutLocationSearchNeedHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_location_search_need_help is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMYBOOKINGSSEARCHBAR: {
          if ("layout/layout_my_bookings_search_bar_0".equals(tag)) {
            return new LayoutMyBookingsSearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_my_bookings_search_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOBOOKING: {
          if ("layout/layout_no_booking_0".equals(tag)) {
            return new LayoutNoBookingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_booking is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOUTSIDESERVICEAREA: {
          if ("layout/layout_outside_service_area_0".equals(tag)) {
            return new LayoutOutsideServiceAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_outside_service_area is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAYMENTINSTRUCTIONS: {
          if ("layout/layout_payment_instructions_0".equals(tag)) {
            return new LayoutPaymentInstructionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_payment_instructions is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRICEBREAKDOWN: {
          if ("layout/layout_price_break_down_0".equals(tag)) {
            return new LayoutPriceBreakDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_price_break_down is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHIMMERDRIVERINFOR: {
          if ("layout/layout_shimmer_driver_infor_0".equals(tag)) {
            return new LayoutShimmerDriverInforBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_shimmer_driver_infor is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUBACCOUNTTAG: {
          if ("layout/layout_sub_account_tag_0".equals(tag)) {
            return new LayoutSubAccountTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sub_account_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTALLY: {
          if ("layout/layout_tally_0".equals(tag)) {
            return new LayoutTallyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tally is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRIANGLERIGHTCORNER: {
          if ("layout/layout_triangle_right_corner_0".equals(tag)) {
            return new LayoutTriangleRightCornerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_triangle_right_corner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTYELLOWBAREDITMODE: {
          if ("layout/layout_yellow_bar_edit_mode_0".equals(tag)) {
            return new LayoutYellowBarEditModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_yellow_bar_edit_mode is invalid. Received: " + tag);
        }
        // list_item_port is the first of the last ten constants, which have no shared prefix. It
        // is dispatched exactly like every other layout.
        case  LAYOUT_LISTITEMPORT: {
          if ("layout/list_item_port_0".equals(tag)) {
            return new ListItemPortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_port is invalid. Received: " + tag);
        }
        case  LAYOUT_MYLOCATIONFRAGMENT: {
          if ("layout/my_location_fragment_0".equals(tag)) {
            return new MyLocationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_location_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NUMBEROFNOTICE: {
          if ("layout/number_of_notice_0".equals(tag)) {
            return new NumberOfNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for number_of_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ONGOINGBOOKINGSFRAGMENT: {
          if ("layout/on_going_bookings_fragment_0".equals(tag)) {
            return new OnGoingBookingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for on_going_bookings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PINLOCATION: {
          if ("layout/pin_location_0".equals(tag)) {
            return new PinLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pin_location is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNUPBOTTOMSHEET: {
          if ("layout/sign_up_bottom_sheet_0".equals(tag)) {
            return new SignUpBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sign_up_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_UNREADMESSAGELAYOUT: {
          if ("layout/unread_message_layout_0".equals(tag)) {
            return new UnreadMessageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unread_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBOOKINGTIMELINEDIVIDERITEM: {
          if ("layout/view_booking_timeline_divider_item_0".equals(tag)) {
            return new ViewBookingTimelineDividerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_booking_timeline_divider_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWBOOKINGTIMELINEITEM: {
          if ("layout/view_booking_timeline_item_0".equals(tag)) {
            return new ViewBookingTimelineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_booking_timeline_item is invalid. Received: " + tag);
        }
        // This is the last case, for number 149. A new layout needs a block of the same shape:
        // compare the tag with its literal, construct on a match, and otherwise throw with the
        // layout's name.
        case  LAYOUT_VIEWCLEARABLEEDITTEXT: {
          if ("layout/view_clearable_edit_text_0".equals(tag)) {
            return new ViewClearableEditTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_clearable_edit_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local number is 0. Every known id returns or throws inside the switch.
    return null;
  }

  /**
   * Variant for layouts whose root is made of several views, such as a merge root. All views come
   * from one inflation and only the first view's tag is examined. No layout here is handled by
   * this path, because the switch below contains no cases.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, which also guarantees that views[0]
    // below is in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as in the single-view method, so an id this mapper does not list
    // returns null here too.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] supplies the tag. The remaining views in the array are not inspected.
      final Object tag = views[0].getTag();
      // Even though no case follows, a known layout id whose first view has no tag still throws
      // here before the empty switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every positive number passes straight through. A case placed
      // here is the only way this method could ever return a binding.
      switch(localizedLayoutId) {
      }
    }
    // For this module the method therefore returns null for every input that does not throw.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout id, using the same strings that the cases of
   * getDataBinder compare against. Example: "layout/item_bank_0" yields the item_bank layout id,
   * and passing that id back to getDataBinder reaches case 83 with a matching tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. 0 is the value this method uses for "no
    // layout", matching what SparseIntArray reports for a missing key in getDataBinder.
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested static class, so Java initialises it, and fills its map, the
    // first time this line runs rather than when DataBinderMapperImpl itself is loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag such as "layout/item_bank_1" finds nothing, so get returns null and this line
    // turns it into 0. The ternary avoids unboxing a null Integer, which would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a property id into its name through InnerBrLookup. Ids 0 to 16 are known; for example,
   * 16 gives "viewModel" and 9 gives "isShowCopyLocation".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here triggers the static block of InnerBrLookup. After that, each call is a
    // binary search over 17 sorted keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // SparseArray.get returns null for an id it lacks, such as 17 or -1, and that null is returned
    // unchanged. An unknown id therefore raises no exception here.
    return tmpVal;
  }

  /**
   * Lists the mappers of the modules this one depends on, so that a lookup answered here with null
   * or 0 can be tried there. A new list holding fresh mapper instances is built on every call, so
   * callers may keep or change the list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below, so the list never needs to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The mapper shipped with the androidx data-binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the coreExtension package. The order of the adds sets the order of the returned
    // list.
    result.add(new com.lanlatix.coreExtension.DataBinderMapperImpl());
    // Mapper of the coreUI package, added last.
    result.add(new com.lanlatix.coreUI.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: Java initialises a nested static class on its first use, so this table is only
   * built once convertBrIdToString is first called. After the static block runs, the table is only
   * read.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 17 equals the number of entries, ids 0 through 16, so the puts below never grow the
     * arrays.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0 is "_all", which in androidx data binding stands for a change to every property at
      // once. The other names follow in alphabetical order, one id apart.
      sKeys.put(0, "_all");
      sKeys.put(1, "amount");
      sKeys.put(2, "comingFrom");
      sKeys.put(3, "content");
      sKeys.put(4, "currency");
      sKeys.put(5, "filterStatus");
      sKeys.put(6, "firstLetter");
      sKeys.put(7, "isChecked");
      // convertBrIdToString(9) returns this name. Ids are looked up by exact integer, so the order
      // of these puts does not affect the results.
      sKeys.put(8, "isSearching");
      sKeys.put(9, "isShowCopyLocation");
      sKeys.put(10, "isShowHeader");
      sKeys.put(11, "itemTag");
      sKeys.put(12, "myLocation");
      sKeys.put(13, "position");
      sKeys.put(14, "rowClickListener");
      sKeys.put(15, "title");
      // 16 is the largest id, so any higher id makes convertBrIdToString return null.
      sKeys.put(16, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout-id map used by getLayoutId. Its keys are exactly the literals
   * compared in the cases of getDataBinder, and its values are the same layout ids that key
   * INTERNAL_LAYOUT_ID_LOOKUP. Following a tag to an id, then to a local number, then to a case
   * therefore ends at the case that accepts that same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * new HashMap(149) rounds its table up to 256 buckets, with a resize threshold of 192 at the
     * default load factor of 0.75. The 149 puts below therefore never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(149);

    static {
      // The qualified and short R.layout forms name the same fields, because this class lives in
      // that same package, so each key here pairs with the id used in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/acitivity_react_native_without_drawer_fragment_0", com.lanlatix.user.R.layout.acitivity_react_native_without_drawer_fragment);
      sKeys.put("layout/activity_change_password_0", com.lanlatix.user.R.layout.activity_change_password);
      sKeys.put("layout/activity_edit_phone_0", com.lanlatix.user.R.layout.activity_edit_phone);
      sKeys.put("layout/activity_forget_password_0", com.lanlatix.user.R.layout.activity_forget_password);
      sKeys.put("layout/activity_hotline_selection_0", com.lanlatix.user.R.layout.activity_hotline_selection);
      sKeys.put("layout/activity_location_detail_0", com.lanlatix.user.R.layout.activity_location_detail);
      // getLayoutId("layout/activity_main_0") returns the activity_main id stored here, which
      // INTERNAL_LAYOUT_ID_LOOKUP turns into 7 and the switch into ActivityMainBindingImpl.
      sKeys.put("layout/activity_main_0", com.lanlatix.user.R.layout.activity_main);
      sKeys.put("layout/activity_my_location_0", com.lanlatix.user.R.layout.activity_my_location);
      sKeys.put("layout/activity_new_booking_service_0", com.lanlatix.user.R.layout.activity_new_booking_service);
      sKeys.put("layout/activity_new_order_overview_0", com.lanlatix.user.R.layout.activity_new_order_overview);
      sKeys.put("layout/activity_passcode_0", com.lanlatix.user.R.layout.activity_passcode);
      sKeys.put("layout/activity_preview_images_0", com.lanlatix.user.R.layout.activity_preview_images);
      sKeys.put("layout/activity_react_native_fragment_0", com.lanlatix.user.R.layout.activity_react_native_fragment);
      sKeys.put("layout/activity_shopping_in_progress_0", com.lanlatix.user.R.layout.activity_shopping_in_progress);
      sKeys.put("layout/activity_shopping_step2_0", com.lanlatix.user.R.layout.activity_shopping_step2);
      sKeys.put("layout/activity_signin_0", com.lanlatix.user.R.layout.activity_signin);
      sKeys.put("layout/bottom_sheet_add_tip_0", com.lanlatix.user.R.layout.bottom_sheet_add_tip);
      sKeys.put("layout/bottom_sheet_confirm_dialog_0", com.lanlatix.user.R.layout.bottom_sheet_confirm_dialog);
      sKeys.put("layout/bottom_sheet_contact_cs_0", com.lanlatix.user.R.layout.bottom_sheet_contact_cs);
      sKeys.put("layout/bottom_sheet_driver_in_transit_0", com.lanlatix.user.R.layout.bottom_sheet_driver_in_transit);
      sKeys.put("layout/bottom_sheet_favorite_ban_driver_dialog_0", com.lanlatix.user.R.layout.bottom_sheet_favorite_ban_driver_dialog);
      sKeys.put("layout/bottom_sheet_filter_sub_account_tag_0", com.lanlatix.user.R.layout.bottom_sheet_filter_sub_account_tag);
      sKeys.put("layout/bottom_sheet_option_panel_0", com.lanlatix.user.R.layout.bottom_sheet_option_panel);
      sKeys.put("layout/bottom_sheet_outside_service_area_0", com.lanlatix.user.R.layout.bottom_sheet_outside_service_area);
      sKeys.put("layout/bottom_sheet_platform_fee_0", com.lanlatix.user.R.layout.bottom_sheet_platform_fee);
      sKeys.put("layout/bottom_sheet_radio_group_0", com.lanlatix.user.R.layout.bottom_sheet_radio_group);
      sKeys.put("layout/bottom_sheet_rate_driver_dialog_0", com.lanlatix.user.R.layout.bottom_sheet_rate_driver_dialog);
      sKeys.put("layout/bottom_sheet_sub_account_tag_0", com.lanlatix.user.R.layout.bottom_sheet_sub_account_tag);
      sKeys.put("layout/bottom_sheet_switch_account_0", com.lanlatix.user.R.layout.bottom_sheet_switch_account);
      sKeys.put("layout/custom_marker_trailing_text_0", com.lanlatix.user.R.layout.custom_marker_trailing_text);
      sKeys.put("layout/lanlatix_custom_dialog_v2_0", com.lanlatix.user.R.layout.lanlatix_custom_dialog_v2);
      sKeys.put("layout/dialog_assign_driver_0", com.lanlatix.user.R.layout.dialog_assign_driver);
      sKeys.put("layout/dialog_cod_pod_0", com.lanlatix.user.R.layout.dialog_cod_pod);
      sKeys.put("layout/dialog_contact_0", com.lanlatix.user.R.layout.dialog_contact);
      sKeys.put("layout/dialog_credit_balance_detail_0", com.lanlatix.user.R.layout.dialog_credit_balance_detail);
      sKeys.put("layout/dialog_date_range_picker_0", com.lanlatix.user.R.layout.dialog_date_range_picker);
      sKeys.put("layout/dialog_extra_helper_per_location_0", com.lanlatix.user.R.layout.dialog_extra_helper_per_location);
      sKeys.put("layout/dialog_hotline_out_of_service_hours_0", com.lanlatix.user.R.layout.dialog_hotline_out_of_service_hours);
      sKeys.put("layout/dialog_item_dynamic_info_0", com.lanlatix.user.R.layout.dialog_item_dynamic_info);
      sKeys.put("layout/dialog_item_dynamic_info_v3_0", com.lanlatix.user.R.layout.dialog_item_dynamic_info_v3);
      sKeys.put("layout/dialog_new_booking_detail_0", com.lanlatix.user.R.layout.dialog_new_booking_detail);
      sKeys.put("layout/dialog_price_overview_0", com.lanlatix.user.R.layout.dialog_price_overview);
      sKeys.put("layout/dialog_search_booking_0", com.lanlatix.user.R.layout.dialog_search_booking);
      sKeys.put("layout/dialog_select_sub_account_tag_0", com.lanlatix.user.R.layout.dialog_select_sub_account_tag);
      sKeys.put("layout/dialog_sign_up_0", com.lanlatix.user.R.layout.dialog_sign_up);
      sKeys.put("layout/dialog_user_signup_0", com.lanlatix.user.R.layout.dialog_user_signup);
      sKeys.put("layout/fragment_about_0", com.lanlatix.user.R.layout.fragment_about);
      sKeys.put("layout/fragment_add_preference_0", com.lanlatix.user.R.layout.fragment_add_preference);
      sKeys.put("layout/fragment_additional_info_0", com.lanlatix.user.R.layout.fragment_additional_info);
      sKeys.put("layout/fragment_booking_list_0", com.lanlatix.user.R.layout.fragment_booking_list);
      sKeys.put("layout/fragment_booking_timeline_0", com.lanlatix.user.R.layout.fragment_booking_timeline);
      sKeys.put("layout/fragment_choose_location_via_map_0", com.lanlatix.user.R.layout.fragment_choose_location_via_map);
      sKeys.put("layout/fragment_choose_location_via_text_search_0", com.lanlatix.user.R.layout.fragment_choose_location_via_text_search);
      sKeys.put("layout/fragment_choose_location_via_text_search_v2_0", com.lanlatix.user.R.layout.fragment_choose_location_via_text_search_v2);
      sKeys.put("layout/fragment_credit_details_0", com.lanlatix.user.R.layout.fragment_credit_details);
      sKeys.put("layout/fragment_document_return_0", com.lanlatix.user.R.layout.fragment_document_return);
      sKeys.put("layout/fragment_driver_preference_page_0", com.lanlatix.user.R.layout.fragment_driver_preference_page);
      sKeys.put("layout/fragment_dynamic_dialog_fragment_v2_0", com.lanlatix.user.R.layout.fragment_dynamic_dialog_fragment_v2);
      sKeys.put("layout/fragment_input_dialog_0", com.lanlatix.user.R.layout.fragment_input_dialog);
      sKeys.put("layout/fragment_locating_driver_new_0", com.lanlatix.user.R.layout.fragment_locating_driver_new);
      sKeys.put("layout/fragment_location_detail_0", com.lanlatix.user.R.layout.fragment_location_detail);
      sKeys.put("layout/fragment_location_list_0", com.lanlatix.user.R.layout.fragment_location_list);
      sKeys.put("layout/fragment_locations_booking_detail_0", com.lanlatix.user.R.layout.fragment_locations_booking_detail);
      sKeys.put("layout/fragment_mange_batch_booking_0", com.lanlatix.user.R.layout.fragment_mange_batch_booking);
      sKeys.put("layout/fragment_my_delivery_0", com.lanlatix.user.R.layout.fragment_my_delivery);
      sKeys.put("layout/fragment_new_booking_new_0", com.lanlatix.user.R.layout.fragment_new_booking_new);
      sKeys.put("layout/fragment_new_top_bar_0", com.lanlatix.user.R.layout.fragment_new_top_bar);
      sKeys.put("layout/fragment_payment_page_0", com.lanlatix.user.R.layout.fragment_payment_page);
      sKeys.put("layout/fragment_payment_webview_0", com.lanlatix.user.R.layout.fragment_payment_webview);
      sKeys.put("layout/fragment_price_summary_0", com.lanlatix.user.R.layout.fragment_price_summary);
      sKeys.put("layout/fragment_select_location_lcl_0", com.lanlatix.user.R.layout.fragment_select_location_lcl);
      sKeys.put("layout/fragment_select_port_0", com.lanlatix.user.R.layout.fragment_select_port);
      // The fun and fund wallet keys differ by one letter. HashMap compares whole strings, so each
      // tag finds only its own layout id.
      sKeys.put("layout/fragment_shopping_fun_wallet_dialog_v2_0", com.lanlatix.user.R.layout.fragment_shopping_fun_wallet_dialog_v2);
      sKeys.put("layout/fragment_shopping_fund_wallet_dialog_ph_0", com.lanlatix.user.R.layout.fragment_shopping_fund_wallet_dialog_ph);
      sKeys.put("layout/fragment_summary_booking_detail_0", com.lanlatix.user.R.layout.fragment_summary_booking_detail);
      sKeys.put("layout/fragment_top_up_failed_dialog_0", com.lanlatix.user.R.layout.fragment_top_up_failed_dialog);
      sKeys.put("layout/fragment_top_up_methods_dialog_0", com.lanlatix.user.R.layout.fragment_top_up_methods_dialog);
      sKeys.put("layout/fragment_top_up_success_dialog_0", com.lanlatix.user.R.layout.fragment_top_up_success_dialog);
      sKeys.put("layout/fragment_wallet_0", com.lanlatix.user.R.layout.fragment_wallet);
      sKeys.put("layout/item_account_recycler_view_layout_0", com.lanlatix.user.R.layout.item_account_recycler_view_layout);
      sKeys.put("layout/item_assign_driver_0", com.lanlatix.user.R.layout.item_assign_driver);
      sKeys.put("layout/item_assign_driver_row_0", com.lanlatix.user.R.layout.item_assign_driver_row);
      sKeys.put("layout/item_bank_0", com.lanlatix.user.R.layout.item_bank);
      sKeys.put("layout/item_call_cs_layout_0", com.lanlatix.user.R.layout.item_call_cs_layout);
      sKeys.put("layout/item_cod_pod_0", com.lanlatix.user.R.layout.item_cod_pod);
      sKeys.put("layout/item_confirm_reimbursement_0", com.lanlatix.user.R.layout.item_confirm_reimbursement);
      sKeys.put("layout/item_contact_0", com.lanlatix.user.R.layout.item_contact);
      sKeys.put("layout/item_contact_expansion_0", com.lanlatix.user.R.layout.item_contact_expansion);
      sKeys.put("layout/item_copy_location_layout_0", com.lanlatix.user.R.layout.item_copy_location_layout);
      sKeys.put("layout/item_country_0", com.lanlatix.user.R.layout.item_country);
      sKeys.put("layout/item_custom_reimbursement_with_checkbox_0", com.lanlatix.user.R.layout.item_custom_reimbursement_with_checkbox);
      sKeys.put("layout/item_custom_reimbursement_with_counter_0", com.lanlatix.user.R.layout.item_custom_reimbursement_with_counter);
      sKeys.put("layout/item_custom_reimbursement_with_edittext_0", com.lanlatix.user.R.layout.item_custom_reimbursement_with_edittext);
      sKeys.put("layout/item_customer_attachment_0", com.lanlatix.user.R.layout.item_customer_attachment);
      sKeys.put("layout/item_customize_requirement_0", com.lanlatix.user.R.layout.item_customize_requirement);
      sKeys.put("layout/item_document_return_new_0", com.lanlatix.user.R.layout.item_document_return_new);
      sKeys.put("layout/item_driver_preference_page_list_0", com.lanlatix.user.R.layout.item_driver_preference_page_list);
      sKeys.put("layout/item_extra_helper_per_location_0", com.lanlatix.user.R.layout.item_extra_helper_per_location);
      sKeys.put("layout/item_history_new_0", com.lanlatix.user.R.layout.item_history_new);
      sKeys.put("layout/item_island_0", com.lanlatix.user.R.layout.item_island);
      sKeys.put("layout/item_list_distance_fee_longhaul_0", com.lanlatix.user.R.layout.item_list_distance_fee_longhaul);
      sKeys.put("layout/item_location_detail_0", com.lanlatix.user.R.layout.item_location_detail);
      sKeys.put("layout/item_location_detail_confirm_reimbursement_0", com.lanlatix.user.R.layout.item_location_detail_confirm_reimbursement);
      sKeys.put("layout/item_my_location_0", com.lanlatix.user.R.layout.item_my_location);
      sKeys.put("layout/item_new_overview_details_0", com.lanlatix.user.R.layout.item_new_overview_details);
      sKeys.put("layout/item_overview_details_0", com.lanlatix.user.R.layout.item_overview_details);
      sKeys.put("layout/item_payment_method_0", com.lanlatix.user.R.layout.item_payment_method);
      sKeys.put("layout/item_place_auto_complete_0", com.lanlatix.user.R.layout.item_place_auto_complete);
      sKeys.put("layout/item_quick_select_amount_0", com.lanlatix.user.R.layout.item_quick_select_amount);
      sKeys.put("layout/item_quick_select_tip_amount_0", com.lanlatix.user.R.layout.item_quick_select_tip_amount);
      sKeys.put("layout/item_service_0", com.lanlatix.user.R.layout.item_service);
      sKeys.put("layout/item_settlement_0", com.lanlatix.user.R.layout.item_settlement);
      sKeys.put("layout/item_shopping_in_progress_0", com.lanlatix.user.R.layout.item_shopping_in_progress);
      sKeys.put("layout/item_shopping_list_0", com.lanlatix.user.R.layout.item_shopping_list);
      sKeys.put("layout/item_shopping_step2_0", com.lanlatix.user.R.layout.item_shopping_step2);
      sKeys.put("layout/item_spil_info_0", com.lanlatix.user.R.layout.item_spil_info);
      sKeys.put("layout/item_status_batch_booking_0", com.lanlatix.user.R.layout.item_status_batch_booking);
      sKeys.put("layout/item_sub_account_tag_0", com.lanlatix.user.R.layout.item_sub_account_tag);
      sKeys.put("layout/layout_additional_top_info_0", com.lanlatix.user.R.layout.layout_additional_top_info);
      sKeys.put("layout/layout_bottom_button_0", com.lanlatix.user.R.layout.layout_bottom_button);
      sKeys.put("layout/layout_cash_back_bottom_bar_0", com.lanlatix.user.R.layout.layout_cash_back_bottom_bar);
      sKeys.put("layout/layout_credit_balance_detail_0", com.lanlatix.user.R.layout.layout_credit_balance_detail);
      sKeys.put("layout/layout_customer_attachments_0", com.lanlatix.user.R.layout.layout_customer_attachments);
      sKeys.put("layout/layout_depot_info_0", com.lanlatix.user.R.layout.layout_depot_info);
      sKeys.put("layout/layout_details_assigning_0", com.lanlatix.user.R.layout.layout_details_assigning);
      sKeys.put("layout/layout_details_devina_0", com.lanlatix.user.R.layout.layout_details_devina);
      sKeys.put("layout/layout_details_driver_0", com.lanlatix.user.R.layout.layout_details_driver);
      sKeys.put("layout/layout_inform_simultaneously_saver_booking_0", com.lanlatix.user.R.layout.layout_inform_simultaneously_saver_booking);
      sKeys.put("layout/layout_location_search_need_help_0", com.lanlatix.user.R.layout.layout_location_search_need_help);
      sKeys.put("layout/layout_my_bookings_search_bar_0", com.lanlatix.user.R.layout.layout_my_bookings_search_bar);
      sKeys.put("layout/layout_no_booking_0", com.lanlatix.user.R.layout.layout_no_booking);
      sKeys.put("layout/layout_outside_service_area_0", com.lanlatix.user.R.layout.layout_outside_service_area);
      sKeys.put("layout/layout_payment_instructions_0", com.lanlatix.user.R.layout.layout_payment_instructions);
      sKeys.put("layout/layout_price_break_down_0", com.lanlatix.user.R.layout.layout_price_break_down);
      sKeys.put("layout/layout_shimmer_driver_infor_0", com.lanlatix.user.R.layout.layout_shimmer_driver_infor);
      sKeys.put("layout/layout_sub_account_tag_0", com.lanlatix.user.R.layout.layout_sub_account_tag);
      sKeys.put("layout/layout_tally_0", com.lanlatix.user.R.layout.layout_tally);
      sKeys.put("layout/layout_triangle_right_corner_0", com.lanlatix.user.R.layout.layout_triangle_right_corner);
      sKeys.put("layout/layout_yellow_bar_edit_mode_0", com.lanlatix.user.R.layout.layout_yellow_bar_edit_mode);
      sKeys.put("layout/list_item_port_0", com.lanlatix.user.R.layout.list_item_port);
      sKeys.put("layout/my_location_fragment_0", com.lanlatix.user.R.layout.my_location_fragment);
      sKeys.put("layout/number_of_notice_0", com.lanlatix.user.R.layout.number_of_notice);
      sKeys.put("layout/on_going_bookings_fragment_0", com.lanlatix.user.R.layout.on_going_bookings_fragment);
      sKeys.put("layout/pin_location_0", com.lanlatix.user.R.layout.pin_location);
      sKeys.put("layout/sign_up_bottom_sheet_0", com.lanlatix.user.R.layout.sign_up_bottom_sheet);
      sKeys.put("layout/unread_message_layout_0", com.lanlatix.user.R.layout.unread_message_layout);
      sKeys.put("layout/view_booking_timeline_divider_item_0", com.lanlatix.user.R.layout.view_booking_timeline_divider_item);
      sKeys.put("layout/view_booking_timeline_item_0", com.lanlatix.user.R.layout.view_booking_timeline_item);
      // This is the last entry, so the map holds 149 tags, one per layout in
      // INTERNAL_LAYOUT_ID_LOOKUP and one per switch case. A repeated key would replace the
      // earlier value and leave one layout without a reverse lookup.
      sKeys.put("layout/view_clearable_edit_text_0", com.lanlatix.user.R.layout.view_clearable_edit_text);
    }
  }
}
