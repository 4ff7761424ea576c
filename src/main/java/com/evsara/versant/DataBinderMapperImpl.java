/*
 * Resolves Android data binding objects for the app's layouts, going from a layout resource id or
 * a root-view tag to the binding class for that layout. getDataBinder translates a resource id
 * through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 56, splits the numbers into
 * buckets of 50, and passes the view to one of two helper methods. Each helper checks the view's
 * tag against the one string its layout accepts before it constructs the binding. getLayoutId and
 * convertBrIdToString do reverse lookups from two nested tables that are built on first use. All
 * tables are static, filled once during class initialization, then only read.
 */
package com.evsara.versant;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evsara.versant.databinding.ActivityAccessBindingImpl;
import com.evsara.versant.databinding.ActivityAdminPasswordScreenBindingImpl;
import com.evsara.versant.databinding.ActivityAdminScreenBindingImpl;
import com.evsara.versant.databinding.ActivityAdminSettingsBindingImpl;
import com.evsara.versant.databinding.ActivityCalibrationAirplaneOffBindingImpl;
import com.evsara.versant.databinding.ActivityCalibrationAirplaneOnBindingImpl;
import com.evsara.versant.databinding.ActivityCalibrationBindingImpl;
import com.evsara.versant.databinding.ActivityDownloadedTinScreenBindingImpl;
import com.evsara.versant.databinding.ActivityHomeScreenBindingImpl;
import com.evsara.versant.databinding.ActivityPracticeHomeBindingImpl;
import com.evsara.versant.databinding.ActivityPreDownloadTinsScreenBindingImpl;
import com.evsara.versant.databinding.ActivityProctoredTestInstructionBindingImpl;
import com.evsara.versant.databinding.ActivitySampleTestBindingImpl;
import com.evsara.versant.databinding.ActivityScoreReportScreenBindingImpl;
import com.evsara.versant.databinding.ActivitySignInScreenBindingImpl;
import com.evsara.versant.databinding.ActivitySignOutScreenBindingImpl;
import com.evsara.versant.databinding.ActivityTestInstructionBindingImpl;
import com.evsara.versant.databinding.ActivityTestSessionScreenBindingImpl;
import com.evsara.versant.databinding.ActivityTestStatusListBindingImpl;
import com.evsara.versant.databinding.ActivityTocScreenBindingImpl;
import com.evsara.versant.databinding.ActivityWelcomeBindingImpl;
import com.evsara.versant.databinding.FormResponseItemViewFragmentBindingImpl;
import com.evsara.versant.databinding.FragmentCalibrationFaceBindingImpl;
import com.evsara.versant.databinding.FragmentCalibrationMicBindingImpl;
import com.evsara.versant.databinding.FragmentCalibrationVoiceBindingImpl;
import com.evsara.versant.databinding.FragmentCalibrationVolumeBindingImpl;
import com.evsara.versant.databinding.FragmentCameraViewBindingImpl;
import com.evsara.versant.databinding.FragmentDictationViewBindingImpl;
import com.evsara.versant.databinding.FragmentPassageReconstructionViewBindingImpl;
import com.evsara.versant.databinding.FragmentQuestionViewBindingImpl;
import com.evsara.versant.databinding.FragmentRecordingCountdownBindingImpl;
import com.evsara.versant.databinding.FragmentSentenceCompletionViewBindingImpl;
import com.evsara.versant.databinding.FragmentTestPreInstructionsBindingImpl;
import com.evsara.versant.databinding.FragmentVrmTestSessionBindingImpl;
import com.evsara.versant.databinding.ViewCopyrightAccessBindingImpl;
import com.evsara.versant.databinding.ViewCopyrightBindingImpl;
import com.evsara.versant.databinding.ViewCopyrightCardBindingImpl;
import com.evsara.versant.databinding.ViewCopyrightHomeBindingImpl;
import com.evsara.versant.databinding.ViewCopyrightLandingBindingImpl;
import com.evsara.versant.databinding.ViewCopyrightSmallBindingImpl;
import com.evsara.versant.databinding.ViewCountdownTimerBindingImpl;
import com.evsara.versant.databinding.ViewDownloadTinRowBindingImpl;
import com.evsara.versant.databinding.ViewMediaFrameItemBindingImpl;
import com.evsara.versant.databinding.ViewOptionalQuestionsBindingImpl;
import com.evsara.versant.databinding.ViewPreDownloadTinRowBindingImpl;
import com.evsara.versant.databinding.ViewPropertyListItemBindingImpl;
import com.evsara.versant.databinding.ViewTestStatusRowBindingImpl;
import com.evsara.versant.databinding.ViewTextEditAnswerBindingImpl;
import com.evsara.versant.databinding.ViewTextFmtDefaultBindingImpl;
import com.evsara.versant.databinding.ViewTextFmtEditAnswerBindingImpl;
import com.evsara.versant.databinding.ViewTextSentenceCompletionItemBindingImpl;
import com.evsara.versant.databinding.ViewVrmFaceCorrectBindingImpl;
import com.evsara.versant.databinding.ViewVrmFaceIncorrectBindingImpl;
import com.evsara.versant.databinding.ViewVrmFaceNeutralBindingImpl;
import com.evsara.versant.databinding.ViewVrmLogItemBindingImpl;
import com.evsara.versant.databinding.VrmDebugViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper contract, so the data binding library can ask it for a
 * binding by layout resource id or by root-view tag. Every piece of state is static and fixed once
 * the class is initialized, so instances carry nothing of their own and any number of them behave
 * identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not know. A constant of 0 would therefore
   * be indistinguishable from an unknown resource id.
   */
  private static final int LAYOUT_ACTIVITYACCESS = 1;

  /**
   * Numbers run consecutively in the alphabetical order of the layout names. Each must be unique,
   * since the switch statements in the helper methods cannot compile with two equal case labels.
   */
  private static final int LAYOUT_ACTIVITYADMINPASSWORDSCREEN = 2;

  private static final int LAYOUT_ACTIVITYADMINSCREEN = 3;

  private static final int LAYOUT_ACTIVITYADMINSETTINGS = 4;

  private static final int LAYOUT_ACTIVITYCALIBRATION = 5;

  private static final int LAYOUT_ACTIVITYCALIBRATIONAIRPLANEOFF = 6;

  private static final int LAYOUT_ACTIVITYCALIBRATIONAIRPLANEON = 7;

  private static final int LAYOUT_ACTIVITYDOWNLOADEDTINSCREEN = 8;

  private static final int LAYOUT_ACTIVITYHOMESCREEN = 9;

  private static final int LAYOUT_ACTIVITYPRACTICEHOME = 10;

  private static final int LAYOUT_ACTIVITYPREDOWNLOADTINSSCREEN = 11;

  private static final int LAYOUT_ACTIVITYPROCTOREDTESTINSTRUCTION = 12;

  private static final int LAYOUT_ACTIVITYSAMPLETEST = 13;

  private static final int LAYOUT_ACTIVITYSCOREREPORTSCREEN = 14;

  private static final int LAYOUT_ACTIVITYSIGNINSCREEN = 15;

  private static final int LAYOUT_ACTIVITYSIGNOUTSCREEN = 16;

  private static final int LAYOUT_ACTIVITYTESTINSTRUCTION = 17;

  private static final int LAYOUT_ACTIVITYTESTSESSIONSCREEN = 18;

  private static final int LAYOUT_ACTIVITYTESTSTATUSLIST = 19;

  private static final int LAYOUT_ACTIVITYTOCSCREEN = 20;

  private static final int LAYOUT_ACTIVITYWELCOME = 21;

  /**
   * From 22 onward the same sequence continues across form, fragment and view layouts. The name
   * prefix plays no part in which helper handles a layout; only its number decides that.
   */
  private static final int LAYOUT_FORMRESPONSEITEMVIEWFRAGMENT = 22;

  private static final int LAYOUT_FRAGMENTCALIBRATIONFACE = 23;

  private static final int LAYOUT_FRAGMENTCALIBRATIONMIC = 24;

  private static final int LAYOUT_FRAGMENTCALIBRATIONVOICE = 25;

  private static final int LAYOUT_FRAGMENTCALIBRATIONVOLUME = 26;

  private static final int LAYOUT_FRAGMENTCAMERAVIEW = 27;

  private static final int LAYOUT_FRAGMENTDICTATIONVIEW = 28;

  private static final int LAYOUT_FRAGMENTPASSAGERECONSTRUCTIONVIEW = 29;

  private static final int LAYOUT_FRAGMENTQUESTIONVIEW = 30;

  private static final int LAYOUT_FRAGMENTRECORDINGCOUNTDOWN = 31;

  private static final int LAYOUT_FRAGMENTSENTENCECOMPLETIONVIEW = 32;

  private static final int LAYOUT_FRAGMENTTESTPREINSTRUCTIONS = 33;

  private static final int LAYOUT_FRAGMENTVRMTESTSESSION = 34;

  private static final int LAYOUT_VIEWCOPYRIGHT = 35;

  private static final int LAYOUT_VIEWCOPYRIGHTACCESS = 36;

  private static final int LAYOUT_VIEWCOPYRIGHTCARD = 37;

  private static final int LAYOUT_VIEWCOPYRIGHTHOME = 38;

  private static final int LAYOUT_VIEWCOPYRIGHTLANDING = 39;

  private static final int LAYOUT_VIEWCOPYRIGHTSMALL = 40;

  private static final int LAYOUT_VIEWCOUNTDOWNTIMER = 41;

  private static final int LAYOUT_VIEWDOWNLOADTINROW = 42;

  private static final int LAYOUT_VIEWMEDIAFRAMEITEM = 43;

  private static final int LAYOUT_VIEWOPTIONALQUESTIONS = 44;

  private static final int LAYOUT_VIEWPREDOWNLOADTINROW = 45;

  private static final int LAYOUT_VIEWPROPERTYLISTITEM = 46;

  private static final int LAYOUT_VIEWTESTSTATUSROW = 47;

  private static final int LAYOUT_VIEWTEXTEDITANSWER = 48;

  private static final int LAYOUT_VIEWTEXTFMTDEFAULT = 49;

  /**
   * 50 is the last number handled by internalGetViewDataBinding0, because the bucket arithmetic in
   * getDataBinder sends 1 through 50 to bucket 0: (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_VIEWTEXTFMTEDITANSWER = 50;

  /**
   * 51 is the first number in bucket 1, since (51 - 1) / 50 = 1. This constant and every later one
   * must have its case in internalGetViewDataBinding1, not in the first helper.
   */
  private static final int LAYOUT_VIEWTEXTSENTENCECOMPLETIONITEM = 51;

  private static final int LAYOUT_VIEWVRMFACECORRECT = 52;

  private static final int LAYOUT_VIEWVRMFACEINCORRECT = 53;

  private static final int LAYOUT_VIEWVRMFACENEUTRAL = 54;

  private static final int LAYOUT_VIEWVRMLOGITEM = 55;

  /**
   * 56 is both the highest number and the count of layouts, matching the initial capacities of
   * both lookup tables. A new layout numbered 57 would still fall in bucket 1, since (57 - 1) / 50
   * = 1, and the same holds up to 100.
   */
  private static final int LAYOUT_VRMDEBUGVIEW = 56;

  /**
   * Maps framework layout resource ids to the local numbers above. The capacity of 56 is only a
   * sizing hint; the array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(56);

  static {
    // Filled once when the class is initialized, before any getDataBinder call can read it. Each
    // resource id appears once here; a second put for the same id would silently replace the
    // earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_access, LAYOUT_ACTIVITYACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_admin_password_screen, LAYOUT_ACTIVITYADMINPASSWORDSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_admin_screen, LAYOUT_ACTIVITYADMINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_admin_settings, LAYOUT_ACTIVITYADMINSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_calibration, LAYOUT_ACTIVITYCALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_calibration_airplane_off, LAYOUT_ACTIVITYCALIBRATIONAIRPLANEOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_calibration_airplane_on, LAYOUT_ACTIVITYCALIBRATIONAIRPLANEON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_downloaded_tin_screen, LAYOUT_ACTIVITYDOWNLOADEDTINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_home_screen, LAYOUT_ACTIVITYHOMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_practice_home, LAYOUT_ACTIVITYPRACTICEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_pre_download_tins_screen, LAYOUT_ACTIVITYPREDOWNLOADTINSSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_proctored_test_instruction, LAYOUT_ACTIVITYPROCTOREDTESTINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_sample_test, LAYOUT_ACTIVITYSAMPLETEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_score_report_screen, LAYOUT_ACTIVITYSCOREREPORTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_sign_in_screen, LAYOUT_ACTIVITYSIGNINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_sign_out_screen, LAYOUT_ACTIVITYSIGNOUTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_test_instruction, LAYOUT_ACTIVITYTESTINSTRUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_test_session_screen, LAYOUT_ACTIVITYTESTSESSIONSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_test_status_list, LAYOUT_ACTIVITYTESTSTATUSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_toc_screen, LAYOUT_ACTIVITYTOCSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.form_response_item_view_fragment, LAYOUT_FORMRESPONSEITEMVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_calibration_face, LAYOUT_FRAGMENTCALIBRATIONFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_calibration_mic, LAYOUT_FRAGMENTCALIBRATIONMIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_calibration_voice, LAYOUT_FRAGMENTCALIBRATIONVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_calibration_volume, LAYOUT_FRAGMENTCALIBRATIONVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_camera_view, LAYOUT_FRAGMENTCAMERAVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_dictation_view, LAYOUT_FRAGMENTDICTATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_passage_reconstruction_view, LAYOUT_FRAGMENTPASSAGERECONSTRUCTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_question_view, LAYOUT_FRAGMENTQUESTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_recording_countdown, LAYOUT_FRAGMENTRECORDINGCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_sentence_completion_view, LAYOUT_FRAGMENTSENTENCECOMPLETIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_test_pre_instructions, LAYOUT_FRAGMENTTESTPREINSTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.fragment_vrm_test_session, LAYOUT_FRAGMENTVRMTESTSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_copyright, LAYOUT_VIEWCOPYRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_copyright_access, LAYOUT_VIEWCOPYRIGHTACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_copyright_card, LAYOUT_VIEWCOPYRIGHTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_copyright_home, LAYOUT_VIEWCOPYRIGHTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_copyright_landing, LAYOUT_VIEWCOPYRIGHTLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_copyright_small, LAYOUT_VIEWCOPYRIGHTSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_countdown_timer, LAYOUT_VIEWCOUNTDOWNTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_download_tin_row, LAYOUT_VIEWDOWNLOADTINROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_media_frame_item, LAYOUT_VIEWMEDIAFRAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_optional_questions, LAYOUT_VIEWOPTIONALQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_pre_download_tin_row, LAYOUT_VIEWPREDOWNLOADTINROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_property_list_item, LAYOUT_VIEWPROPERTYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_test_status_row, LAYOUT_VIEWTESTSTATUSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_text_edit_answer, LAYOUT_VIEWTEXTEDITANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_text_fmt_default, LAYOUT_VIEWTEXTFMTDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_text_fmt_edit_answer, LAYOUT_VIEWTEXTFMTEDITANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_text_sentence_completion_item, LAYOUT_VIEWTEXTSENTENCECOMPLETIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_vrm_face_correct, LAYOUT_VIEWVRMFACECORRECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_vrm_face_incorrect, LAYOUT_VIEWVRMFACEINCORRECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_vrm_face_neutral, LAYOUT_VIEWVRMFACENEUTRAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.view_vrm_log_item, LAYOUT_VIEWVRMLOGITEM);
    // The last entry maps to 56. Each of the 56 constants above has exactly one entry in this
    // block, so every local number can be reached from some resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ResourceIds.layout.vrm_debug_view, LAYOUT_VRMDEBUGVIEW);
  }

  /**
   * Resolves the binding for a single-root layout in two steps. The resource id is first
   * translated to a local number, and then the root view's tag must match the layout's tag string
   * before a binding is built. It returns null when the id belongs to no layout handled here, so a
   * caller can look elsewhere.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an unknown layoutId gives 0 from SparseIntArray.get, fails the > 0 test and falls
    // through to return null without touching the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be one of these layouts, so views of other
      // layouts never need a tag. For a known layout, an untagged root is an unchecked
      // RuntimeException that propagates to the caller rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Groups local numbers in blocks of 50 so each helper's switch stays bounded. Example: 1
      // gives 0 / 50 = 0, 50 gives 49 / 50 = 0, 51 gives 50 / 50 = 1, and 56 gives 55 / 50 = 1.
      // With numbers from 1 to 56, only buckets 0 and 1 occur.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unmapped ids. It would also be reached for a bucket with no case, which the
    // current range of 1 to 56 never produces.
    return null;
  }

  /**
   * Variant for several root views. A null or empty array yields null before any lookup is done,
   * and only views[0] has its tag checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known id it requires a tag on the first view and then returns null whatever that tag
    // is, because no layout here has a case for several roots. Callers therefore get either null
    // or, for an untagged first view, a RuntimeException.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      return null;
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to the layout resource id, using the
   * InnerLayoutIdLookup table. 0 is the not-found value for both a null tag and an unrecognized
   * one.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched, so that table's class is not
    // initialized for it.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed because auto-unboxing a missing entry would throw
    // NullPointerException. Example: "layout/activity_access_0" yields
    // ResourceIds.layout.activity_access, while any tag not in the table yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding-variable id to its name through InnerBrLookup. Only id 0 is registered,
   * so SparseArray.get returns null for every other id, and callers must handle a null name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh one-element list on each call, holding a new instance of the library's base
   * adapters mapper. This names the one mapper this one depends on; the capacity of 1 matches that
   * single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles local numbers 1 to 50. Each case compares the root tag against the one string its
   * layout accepts and builds that layout's binding class. On a mismatch it throws
   * IllegalArgumentException, so a view inflated from a different layout is never wrapped in the
   * wrong binding.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Cases are keyed by local number, not by resource id, which is why getDataBinder translates
    // the id before calling here.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYACCESS: {
        // The literal sits on the left of equals, so a tag that is not a String just compares
        // false and leads to the exception below. The string must match exactly and is the same
        // key InnerLayoutIdLookup stores for this layout.
        if ("layout/activity_access_0".equals(tag)) {
          return new ActivityAccessBindingImpl(component, view);
        }
        // The message names the expected layout and appends the received tag through string
        // concatenation, which calls toString on it, so a wrong tag of any type shows up in the
        // exception text.
        throw new IllegalArgumentException("The tag for activity_access is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADMINPASSWORDSCREEN: {
        if ("layout/activity_admin_password_screen_0".equals(tag)) {
          return new ActivityAdminPasswordScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_admin_password_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADMINSCREEN: {
        if ("layout/activity_admin_screen_0".equals(tag)) {
          return new ActivityAdminScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_admin_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADMINSETTINGS: {
        if ("layout/activity_admin_settings_0".equals(tag)) {
          return new ActivityAdminSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_admin_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALIBRATION: {
        if ("layout/activity_calibration_0".equals(tag)) {
          return new ActivityCalibrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calibration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALIBRATIONAIRPLANEOFF: {
        if ("layout/activity_calibration_airplane_off_0".equals(tag)) {
          return new ActivityCalibrationAirplaneOffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calibration_airplane_off is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALIBRATIONAIRPLANEON: {
        if ("layout/activity_calibration_airplane_on_0".equals(tag)) {
          return new ActivityCalibrationAirplaneOnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calibration_airplane_on is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOWNLOADEDTINSCREEN: {
        if ("layout/activity_downloaded_tin_screen_0".equals(tag)) {
          return new ActivityDownloadedTinScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_downloaded_tin_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMESCREEN: {
        if ("layout/activity_home_screen_0".equals(tag)) {
          return new ActivityHomeScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRACTICEHOME: {
        if ("layout/activity_practice_home_0".equals(tag)) {
          return new ActivityPracticeHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_practice_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREDOWNLOADTINSSCREEN: {
        if ("layout/activity_pre_download_tins_screen_0".equals(tag)) {
          return new ActivityPreDownloadTinsScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pre_download_tins_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROCTOREDTESTINSTRUCTION: {
        if ("layout/activity_proctored_test_instruction_0".equals(tag)) {
          return new ActivityProctoredTestInstructionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_proctored_test_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAMPLETEST: {
        if ("layout/activity_sample_test_0".equals(tag)) {
          return new ActivitySampleTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sample_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCOREREPORTSCREEN: {
        if ("layout/activity_score_report_screen_0".equals(tag)) {
          return new ActivityScoreReportScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_score_report_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNINSCREEN: {
        if ("layout/activity_sign_in_screen_0".equals(tag)) {
          return new ActivitySignInScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_in_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNOUTSCREEN: {
        if ("layout/activity_sign_out_screen_0".equals(tag)) {
          return new ActivitySignOutScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_out_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTINSTRUCTION: {
        if ("layout/activity_test_instruction_0".equals(tag)) {
          return new ActivityTestInstructionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_instruction is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTSESSIONSCREEN: {
        if ("layout/activity_test_session_screen_0".equals(tag)) {
          return new ActivityTestSessionScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_session_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTSTATUSLIST: {
        if ("layout/activity_test_status_list_0".equals(tag)) {
          return new ActivityTestStatusListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_status_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTOCSCREEN: {
        if ("layout/activity_toc_screen_0".equals(tag)) {
          return new ActivityTocScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_toc_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_FORMRESPONSEITEMVIEWFRAGMENT: {
        if ("layout/form_response_item_view_fragment_0".equals(tag)) {
          return new FormResponseItemViewFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for form_response_item_view_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALIBRATIONFACE: {
        if ("layout/fragment_calibration_face_0".equals(tag)) {
          return new FragmentCalibrationFaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calibration_face is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALIBRATIONMIC: {
        if ("layout/fragment_calibration_mic_0".equals(tag)) {
          return new FragmentCalibrationMicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calibration_mic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALIBRATIONVOICE: {
        if ("layout/fragment_calibration_voice_0".equals(tag)) {
          return new FragmentCalibrationVoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calibration_voice is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALIBRATIONVOLUME: {
        if ("layout/fragment_calibration_volume_0".equals(tag)) {
          return new FragmentCalibrationVolumeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calibration_volume is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAVIEW: {
        if ("layout/fragment_camera_view_0".equals(tag)) {
          return new FragmentCameraViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDICTATIONVIEW: {
        if ("layout/fragment_dictation_view_0".equals(tag)) {
          return new FragmentDictationViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dictation_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASSAGERECONSTRUCTIONVIEW: {
        if ("layout/fragment_passage_reconstruction_view_0".equals(tag)) {
          return new FragmentPassageReconstructionViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_passage_reconstruction_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUESTIONVIEW: {
        if ("layout/fragment_question_view_0".equals(tag)) {
          return new FragmentQuestionViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_question_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORDINGCOUNTDOWN: {
        if ("layout/fragment_recording_countdown_0".equals(tag)) {
          return new FragmentRecordingCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recording_countdown is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSENTENCECOMPLETIONVIEW: {
        if ("layout/fragment_sentence_completion_view_0".equals(tag)) {
          return new FragmentSentenceCompletionViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sentence_completion_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTESTPREINSTRUCTIONS: {
        if ("layout/fragment_test_pre_instructions_0".equals(tag)) {
          return new FragmentTestPreInstructionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_pre_instructions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVRMTESTSESSION: {
        if ("layout/fragment_vrm_test_session_0".equals(tag)) {
          return new FragmentVrmTestSessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vrm_test_session is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOPYRIGHT: {
        if ("layout/view_copyright_0".equals(tag)) {
          return new ViewCopyrightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_copyright is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOPYRIGHTACCESS: {
        if ("layout/view_copyright_access_0".equals(tag)) {
          return new ViewCopyrightAccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_copyright_access is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOPYRIGHTCARD: {
        if ("layout/view_copyright_card_0".equals(tag)) {
          return new ViewCopyrightCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_copyright_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOPYRIGHTHOME: {
        if ("layout/view_copyright_home_0".equals(tag)) {
          return new ViewCopyrightHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_copyright_home is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOPYRIGHTLANDING: {
        if ("layout/view_copyright_landing_0".equals(tag)) {
          return new ViewCopyrightLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_copyright_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOPYRIGHTSMALL: {
        if ("layout/view_copyright_small_0".equals(tag)) {
          return new ViewCopyrightSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_copyright_small is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCOUNTDOWNTIMER: {
        if ("layout/view_countdown_timer_0".equals(tag)) {
          return new ViewCountdownTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_countdown_timer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDOWNLOADTINROW: {
        if ("layout/view_download_tin_row_0".equals(tag)) {
          return new ViewDownloadTinRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_download_tin_row is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMEDIAFRAMEITEM: {
        if ("layout/view_media_frame_item_0".equals(tag)) {
          return new ViewMediaFrameItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_media_frame_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWOPTIONALQUESTIONS: {
        if ("layout/view_optional_questions_0".equals(tag)) {
          return new ViewOptionalQuestionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_optional_questions is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPREDOWNLOADTINROW: {
        if ("layout/view_pre_download_tin_row_0".equals(tag)) {
          return new ViewPreDownloadTinRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_pre_download_tin_row is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROPERTYLISTITEM: {
        if ("layout/view_property_list_item_0".equals(tag)) {
          return new ViewPropertyListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_property_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTESTSTATUSROW: {
        if ("layout/view_test_status_row_0".equals(tag)) {
          return new ViewTestStatusRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_test_status_row is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTEXTEDITANSWER: {
        if ("layout/view_text_edit_answer_0".equals(tag)) {
          return new ViewTextEditAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_text_edit_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTEXTFMTDEFAULT: {
        if ("layout/view_text_fmt_default_0".equals(tag)) {
          return new ViewTextFmtDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_text_fmt_default is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTEXTFMTEDITANSWER: {
        if ("layout/view_text_fmt_edit_answer_0".equals(tag)) {
          return new ViewTextFmtEditAnswerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_text_fmt_edit_answer is invalid. Received: " + tag);
      }
    }
    // Every number from 1 to 50 has a case above, so getDataBinder's bucketing never reaches this
    // return; it only yields null for a number outside that set.
    return null;
  }

  /**
   * Handles local numbers 51 to 56 with the same tag check as the first helper. Any layout
   * numbered 51 or above must have its case here, because getDataBinder routes only bucket 1 to
   * this method.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Bucket 1 begins here because (51 - 1) / 50 = 1. Moving this case to the other helper would
      // make its layout fall through to null.
      case  LAYOUT_VIEWTEXTSENTENCECOMPLETIONITEM: {
        if ("layout/view_text_sentence_completion_item_0".equals(tag)) {
          return new ViewTextSentenceCompletionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_text_sentence_completion_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVRMFACECORRECT: {
        if ("layout/view_vrm_face_correct_0".equals(tag)) {
          return new ViewVrmFaceCorrectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_vrm_face_correct is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVRMFACEINCORRECT: {
        if ("layout/view_vrm_face_incorrect_0".equals(tag)) {
          return new ViewVrmFaceIncorrectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_vrm_face_incorrect is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVRMFACENEUTRAL: {
        if ("layout/view_vrm_face_neutral_0".equals(tag)) {
          return new ViewVrmFaceNeutralBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_vrm_face_neutral is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVRMLOGITEM: {
        if ("layout/view_vrm_log_item_0".equals(tag)) {
          return new ViewVrmLogItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_vrm_log_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VRMDEBUGVIEW: {
        if ("layout/vrm_debug_view_0".equals(tag)) {
          return new VrmDebugViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vrm_debug_view is invalid. Received: " + tag);
      }
    }
    // Numbers 51 to 56 all have cases above. A number from 57 to 100 would also be routed here and
    // would get null unless its case is added.
    return null;
  }

  /**
   * Kept in a nested class, so under the JVM's class-initialization rules its table is built on
   * the first call to convertBrIdToString, not when the mapper class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only binding-variable id this mapper knows; its name "_all" is returned
      // exactly as stored.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Uses the same lazy nested-class pattern and is first touched by getLayoutId with a non-null
   * tag. It is the inverse of the tag checks in the two helper methods, leading from tag string to
   * resource id rather than to a local number.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys must be the exact tag strings the helpers accept. A tag spelled one way here and
     * another way there would make getLayoutId and getDataBinder disagree about the same view.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(56);

    static {
      // Each entry pairs a tag with the same resource id used in INTERNAL_LAYOUT_ID_LOOKUP, so
      // feeding getLayoutId's result back into getDataBinder reaches the case that accepts that
      // very tag. Example: "layout/vrm_debug_view_0" gives vrm_debug_view, which maps to 56, then
      // bucket 1 and VrmDebugViewBindingImpl.
      sKeys.put("layout/activity_access_0", ResourceIds.layout.activity_access);
      sKeys.put("layout/activity_admin_password_screen_0", ResourceIds.layout.activity_admin_password_screen);
      sKeys.put("layout/activity_admin_screen_0", ResourceIds.layout.activity_admin_screen);
      sKeys.put("layout/activity_admin_settings_0", ResourceIds.layout.activity_admin_settings);
      sKeys.put("layout/activity_calibration_0", ResourceIds.layout.activity_calibration);
      sKeys.put("layout/activity_calibration_airplane_off_0", ResourceIds.layout.activity_calibration_airplane_off);
      sKeys.put("layout/activity_calibration_airplane_on_0", ResourceIds.layout.activity_calibration_airplane_on);
      sKeys.put("layout/activity_downloaded_tin_screen_0", ResourceIds.layout.activity_downloaded_tin_screen);
      sKeys.put("layout/activity_home_screen_0", ResourceIds.layout.activity_home_screen);
      sKeys.put("layout/activity_practice_home_0", ResourceIds.layout.activity_practice_home);
      sKeys.put("layout/activity_pre_download_tins_screen_0", ResourceIds.layout.activity_pre_download_tins_screen);
      sKeys.put("layout/activity_proctored_test_instruction_0", ResourceIds.layout.activity_proctored_test_instruction);
      sKeys.put("layout/activity_sample_test_0", ResourceIds.layout.activity_sample_test);
      sKeys.put("layout/activity_score_report_screen_0", ResourceIds.layout.activity_score_report_screen);
      sKeys.put("layout/activity_sign_in_screen_0", ResourceIds.layout.activity_sign_in_screen);
      sKeys.put("layout/activity_sign_out_screen_0", ResourceIds.layout.activity_sign_out_screen);
      sKeys.put("layout/activity_test_instruction_0", ResourceIds.layout.activity_test_instruction);
      sKeys.put("layout/activity_test_session_screen_0", ResourceIds.layout.activity_test_session_screen);
      sKeys.put("layout/activity_test_status_list_0", ResourceIds.layout.activity_test_status_list);
      sKeys.put("layout/activity_toc_screen_0", ResourceIds.layout.activity_toc_screen);
      sKeys.put("layout/activity_welcome_0", ResourceIds.layout.activity_welcome);
      sKeys.put("layout/form_response_item_view_fragment_0", ResourceIds.layout.form_response_item_view_fragment);
      sKeys.put("layout/fragment_calibration_face_0", ResourceIds.layout.fragment_calibration_face);
      sKeys.put("layout/fragment_calibration_mic_0", ResourceIds.layout.fragment_calibration_mic);
      sKeys.put("layout/fragment_calibration_voice_0", ResourceIds.layout.fragment_calibration_voice);
      sKeys.put("layout/fragment_calibration_volume_0", ResourceIds.layout.fragment_calibration_volume);
      sKeys.put("layout/fragment_camera_view_0", ResourceIds.layout.fragment_camera_view);
      sKeys.put("layout/fragment_dictation_view_0", ResourceIds.layout.fragment_dictation_view);
      sKeys.put("layout/fragment_passage_reconstruction_view_0", ResourceIds.layout.fragment_passage_reconstruction_view);
      sKeys.put("layout/fragment_question_view_0", ResourceIds.layout.fragment_question_view);
      sKeys.put("layout/fragment_recording_countdown_0", ResourceIds.layout.fragment_recording_countdown);
      sKeys.put("layout/fragment_sentence_completion_view_0", ResourceIds.layout.fragment_sentence_completion_view);
      sKeys.put("layout/fragment_test_pre_instructions_0", ResourceIds.layout.fragment_test_pre_instructions);
      sKeys.put("layout/fragment_vrm_test_session_0", ResourceIds.layout.fragment_vrm_test_session);
      sKeys.put("layout/view_copyright_0", ResourceIds.layout.view_copyright);
      sKeys.put("layout/view_copyright_access_0", ResourceIds.layout.view_copyright_access);
      sKeys.put("layout/view_copyright_card_0", ResourceIds.layout.view_copyright_card);
      sKeys.put("layout/view_copyright_home_0", ResourceIds.layout.view_copyright_home);
      sKeys.put("layout/view_copyright_landing_0", ResourceIds.layout.view_copyright_landing);
      sKeys.put("layout/view_copyright_small_0", ResourceIds.layout.view_copyright_small);
      sKeys.put("layout/view_countdown_timer_0", ResourceIds.layout.view_countdown_timer);
      sKeys.put("layout/view_download_tin_row_0", ResourceIds.layout.view_download_tin_row);
      sKeys.put("layout/view_media_frame_item_0", ResourceIds.layout.view_media_frame_item);
      sKeys.put("layout/view_optional_questions_0", ResourceIds.layout.view_optional_questions);
      sKeys.put("layout/view_pre_download_tin_row_0", ResourceIds.layout.view_pre_download_tin_row);
      sKeys.put("layout/view_property_list_item_0", ResourceIds.layout.view_property_list_item);
      sKeys.put("layout/view_test_status_row_0", ResourceIds.layout.view_test_status_row);
      sKeys.put("layout/view_text_edit_answer_0", ResourceIds.layout.view_text_edit_answer);
      sKeys.put("layout/view_text_fmt_default_0", ResourceIds.layout.view_text_fmt_default);
      sKeys.put("layout/view_text_fmt_edit_answer_0", ResourceIds.layout.view_text_fmt_edit_answer);
      sKeys.put("layout/view_text_sentence_completion_item_0", ResourceIds.layout.view_text_sentence_completion_item);
      sKeys.put("layout/view_vrm_face_correct_0", ResourceIds.layout.view_vrm_face_correct);
      sKeys.put("layout/view_vrm_face_incorrect_0", ResourceIds.layout.view_vrm_face_incorrect);
      sKeys.put("layout/view_vrm_face_neutral_0", ResourceIds.layout.view_vrm_face_neutral);
      sKeys.put("layout/view_vrm_log_item_0", ResourceIds.layout.view_vrm_log_item);
      // The 56 puts match the 56 local constants one for one. With a repeated key, HashMap would
      // keep only the last value put.
      sKeys.put("layout/vrm_debug_view_0", ResourceIds.layout.vrm_debug_view);
    }
  }
}
