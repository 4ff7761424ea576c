/*
 * Runs one test item as a scripted list of play and record actions, moving an action counter
 * through them as the examinee taps the single Next button and as playback and recording callbacks
 * arrive. viewDidLoad runs once from onStart. It resets the per-item flags, renders the page
 * through refreshQuestionTextContent, and then either starts playback, shows a play or record
 * button, or enables Next. The page is one of instruction cues, a numbered reading table, a plain
 * prompt or an optional demographic form. performAction consumes the action at actionCounter and
 * then increments it; onCompletion (playback finished) and
 * audioRecorderDidFinishRecording_successfully (recording finished) decide what happens next.
 * Speaking-tips audio sources wait in a static queue that is drained one clip per tap or
 * completion, and phase flags such as awaitingNextBeforeListenPrompt and
 * readingPartANextContinuesToQuestions change what a Next tap does.
 */
package com.evsara.versant.test.itemControllers;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.AudioPlayerDelegates;
import com.evsara.mdt.media.AudioRecorder;
import com.evsara.mdt.media.AudioRecorderDelegate;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.resources.SystemResource;
import com.evsara.mdt.test.responses.AudioResponse;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.FragmentQuestionViewBinding;
import com.evsara.versant.states.TestMode;
import com.evsara.versant.test.CalibrationItem;
import com.evsara.versant.test.VersantItem;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.test.representation.alternateImplementation.Action;
import com.evsara.versant.test.representation.alternateImplementation.Form;
import com.evsara.versant.test.representation.alternateImplementation.PlayAction;
import com.evsara.versant.test.representation.alternateImplementation.RecordAction;
import com.evsara.versant.test.responses.TextAnswerResponse;
import com.evsara.versant.test.utils.TestUtils;
import com.evsara.versant.util.AccessibilityUtils;
import com.evsara.versant.util.CollectionUtils;
import com.evsara.versant.util.CustomTypefaceSpan;
import com.evsara.versant.util.RegexFilter;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.util.ViewUtils;
import com.evsara.versant.viewControllers.OnControllerFragmentInteractionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class AudioResponseItemController extends ItemController implements AudioRecorderDelegate, AudioPlayerDelegates {
    /**
     * Bundle keys written by newInstance and read back in onCreate; the framework passes the same
     * arguments when it recreates the fragment.
     */
    private static final String VERSANT_ITEM_PARAM = "VersantItem_object";
    private static final String RESPONSE_STORE_FOLDER_PARAM = "ResponseStoreFolder_String";
    private static final String NOW_SPEAK_ASSET = "now_speak.au";
    /**
     * Gets the record-action count in viewDidLoad and the section maximum through
     * setMaxQuestionsInSection; getCurrentQuestionNumber and the progress label read both.
     */
    private final ProgressCounter progressCounter = new ProgressCounter();
    /**
     * Compared with item.getGroupId(): this group starts in the instruction phase and pauses for
     * Next after action id 3 finishes.
     */
    private static final int GROUP_READING_PART_A = 1;
    /**
     * With a "pre" section this group keeps recording when Next is tapped, like speaking tips, and
     * its reading-table rows are unnumbered.
     */
    private static final int GROUP_PRE_VARIANT_SELF_INTRO = 8;
    /** Action id that ends the Reading Part A instructions. */
    private static final int READING_PART_A_INSTRUCTION_END_ACTION_ID = 3;
    /**
     * Groups whose reading-table rows hide the counter cell completely.
     */
    private static final List<Integer> SKIP_ITEM_NUMBERING_GROUP_ID_LIST = Arrays.asList(GROUP_PRE_VARIANT_SELF_INTRO, 807);
    /** Groups whose cue rows show the page's qnum instead of a row index. */
    private static final List<Integer> SHOW_ITEM_PAGE_NUMBERING_GROUP_ID_LIST = Collections.singletonList(351);
    /**
     * Folder prefix for every recorded audio file path built in performAction.
     */
    private String sessionDirectory;
    /**
     * Makes the first onStart run viewDidLoad, so a later stop/start cycle does not restart the
     * item's actions.
     */
    private boolean mIsViewLoaded;
    /**
     * Holds the response whose recording waits behind the now-speak prompt; onCompletion passes it
     * to recordAction and then clears it.
     */
    private AudioResponse currentResponse;
    /**
     * Set in onAttach and cleared in onDetach; the callbacks return early while it is null.
     */
    private OnControllerFragmentInteractionListener mListener;
    private VersantItem item;
    /**
     * Index into item.getActions() of the next action to run. performAction increments it after
     * starting an action, so during playback or recording it already points one past the action in
     * progress.
     */
    private int actionCounter;
    /**
     * When true, the page becomes the demographic form and running out of actions leads to timed
     * submission instead of an enabled Next.
     */
    private boolean isFormAvailable;
    private FragmentQuestionViewBinding binding;
    /**
     * Record action deferred until the now-speak prompt finishes; it pairs with currentResponse.
     */
    private RecordAction currentRecordAction;
    /**
     * True while the now-speak prompt plays, so the next onCompletion starts the deferred
     * recording instead of advancing.
     */
    private boolean nowSpeakPlayback = false;
    /**
     * Set once the instruction cues are rendered; later refreshes skip the instruction branch and
     * show the question cues.
     */
    private boolean didDisplayInstructions;
    /** Reading Part A: true while its instruction actions are shown. */
    private boolean readingPartAInstructionPhase;
    /** Last step of the Reading Part A instructions; next tap starts the Part A questions. */
    private boolean readingPartANextContinuesToQuestions;
    /** True while the instruction cue page is shown. */
    private boolean showingInstructionsPage;
    /** True once the speaking-tips audio queue is done and Next may advance. */
    private boolean speakingTipsCanProceedWithNext;
    /** After a recording, wait for the user to tap Next before the Play button is shown. */
    private boolean awaitingNextBeforeListenPrompt;
    /** Set when Next stopped an active recording; the recording callback then advances the item. */
    private boolean pendingAutoAdvanceAfterUserStoppedRecording;
    // Pending audio sources to be played in speaking tips
    private static List<String> sPendingSources;

    /**
     * Packs the item and the response folder into the fragment arguments; onCreate unpacks them.
     */
    public static ItemController newInstance(VersantItem item, String responseStore) {
        ItemController fragment = new AudioResponseItemController();
        Bundle args = new Bundle();
        args.putSerializable(VERSANT_ITEM_PARAM, item);
        args.putString(RESPONSE_STORE_FOLDER_PARAM, responseStore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            item = (VersantItem) getArguments().getSerializable(VERSANT_ITEM_PARAM);
            sessionDirectory = getArguments().getString(RESPONSE_STORE_FOLDER_PARAM);
            if (item.getDisplay().getForm() != null && item.getDisplay().getForm() != null) {
                isFormAvailable = true;
            }
            // Responses start empty; performAction appends one AudioResponse for each record
            // action it starts.
            setResponses(new ArrayList<>());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is used by nearly every method; the helpers that can run after the view is
        // gone check it for null.
        binding = FragmentQuestionViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The demographic form stays hidden until refreshQuestionTextContent finds a form on the
        // item.
        binding.speakerModeDemographicsLayout.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host makes attach fail with a
        // RuntimeException.
        if (context instanceof OnControllerFragmentInteractionListener) {
            mListener = (OnControllerFragmentInteractionListener) context;
        } else {
            Logger.log(Logger.error, "AudioResponseItemController error parent activity should implement Interface methods");
            throw new RuntimeException(context.toString()
                    + " must implement OnControllerFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The item starts at onStart, not onViewCreated, and only the first time.
        if (!mIsViewLoaded) {
            mIsViewLoaded = true;
            viewDidLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing to restore before the first load or once the view or fragment is gone.
        if (!mIsViewLoaded || binding == null || !isAdded()) {
            return;
        }
        if (isSpeakingTips()) {
            // While speaking-tips clips are still queued, showActionButton puts the Play label and
            // enabled state back on Next.
            if (!speakingTipsCanProceedWithNext && sPendingSources != null && !sPendingSources.isEmpty()) {
                // Re-apply the play button state
                showActionButton();
            }
        }
    }

    @Override
    public void onPeriodicNotification(AudioTrack mediaPlayer) {

    }

    @Override
    public void onMarkerReached(AudioTrack mediaPlayer) {
        Logger.log(Logger.info, "AudioResponseItemController handling callback from MediaManager, audio player finished playing, perform next action");
        onCompletion(null);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mListener == null) return;
        mListener.enableSpeakerIndicatorView(false);
        if (nowSpeakPlayback) {
            // Starts the recording that checkRecordAction deferred, using the action's own
            // timeouts. The fields are cleared afterwards so a later completion cannot start it
            // twice.
            RecordAction action = currentRecordAction;
            AudioResponse response = currentResponse;
            recordAction(action, action.getInitialTimeout(), action.getEndTimeout(),
                    action.getMaxTimeout(), response);
            currentRecordAction = null;
            currentResponse = null;
            nowSpeakPlayback = false;
        } else if (isSpeakingTips()) {
            // Each finished tip plays the next queued clip; once the queue is empty,
            // playSpeakingTipsAudio enables Next instead.
            playSpeakingTipsAudio();
        } else if (shouldShowNextAfterReadingPartAInstructionActionThree()) {
            // Reading Part A stops after its action id 3 and waits for Next before the questions.
            finishReadingPartAInstructionsAwaitingNextForQuestions();
        } else if (actionCounter >= getActionCount()) {
            /* No more actions left for this item */
            hideActionButton();
            // In a post-test section the item finishes by itself when the last clip ends; Next is
            // hidden rather than enabled.
            if (isPostTestSection()) {
                binding.nextButton.setVisibility(View.GONE);
                handleItemDone();
            } else {
                enableNextButton();
            }
        } else if (isNextActionPlay()) {
            // Consecutive play actions run back to back without a tap.
            performAction();
        } else {
            // For a record action, showActionButton starts recording at once; otherwise it shows
            // the button.
            showActionButton();
        }
    }

    public void viewDidLoad() {
        actionCounter = 0;
        isFormAvailable = false;
        didDisplayInstructions = false;
        readingPartANextContinuesToQuestions = false;
        // Only group GROUP_READING_PART_A begins in the instruction phase; didTapNextButton clears
        // the flag.
        readingPartAInstructionPhase = item.getGroupId() == GROUP_READING_PART_A;
        speakingTipsCanProceedWithNext = false;
        awaitingNextBeforeListenPrompt = false;
        if (item.getDisplay().getForm() != null) {
            isFormAvailable = true;
        }
        // Total record actions for this item; the progress counter uses it to tell when the item's
        // last recording is done.
        int record_count = TestUtils.getRecordActionCount(item.getActions());
        progressCounter.setRecordActionCount(record_count);
        binding.nextButton.setOnClickListener(view -> didTapNextButton());

        // Auto-progress items play nothing themselves. They push their play sources onto the
        // shared queue, render the page and finish immediately.
        if (isAutoProgressItem()) {
            // Clearing instead of replacing drops sources queued by an earlier item while keeping
            // the same list object.
            if (sPendingSources == null) {
                sPendingSources = new ArrayList<>();
            } else
                sPendingSources.clear();
            addPlayActionSourcesToPendingQueue();
            setupQuestionPresentationView();
            handleItemDone();
        } else {
            // Only a speaking-tips item keeps the queue that an earlier auto-progress item filled;
            // any other item discards it.
            if(!isSpeakingTips()) sPendingSources = null;
            setupQuestionPresentationView();
            int countOfActions = getActionCount();
            // With clips queued, Next is shown as Play. The posted second call applies the same
            // state again after the view's pending work, and the return leaves every action to
            // later taps.
            if (isSpeakingTips() && sPendingSources != null && !sPendingSources.isEmpty()) {
                applySpeakingTipsAppearState();
                binding.getRoot().post(this::applySpeakingTipsAppearState);
                return;
            }
            /* Check for speaking tips items before starting question recordings */
            if (isSpeakingTips()) {
                // Without queued clips, Next can move a speaking-tips item on straight away.
                speakingTipsCanProceedWithNext = true;
                if (actionCounter < countOfActions) {
                    showActionButton();
                } else {
                    enableNextButton();
                }
            } else if (actionCounter < countOfActions) {
                if (shouldAutoStartPostSectionPlayback()) {
                    // Posted so it runs once the view is in place; the guard covers a fragment
                    // that was removed before the runnable ran. Next stays hidden while the clip
                    // plays.
                    binding.getRoot().post(() -> {
                        if (!isAdded() || binding == null) {
                            return;
                        }
                        binding.nextButton.setVisibility(View.GONE);
                        performAction();
                    });
                } else {
                    showActionButton();
                }
            } else {
                enableNextButton();
            }
        }
    }

    /**
     * The same test as isSpeakingTips except that the display has no button, so an item matches at
     * most one of the two.
     */
    private boolean isAutoProgressItem() {
        return ("pre".equalsIgnoreCase(item.getSectionType()) &&
                item.getGroupId() == 0 && item.getDisplay().getButton() == null);
    }

    /**
     * Post-test section whose next action is a play action: playback starts without a tap.
     */
    private boolean shouldAutoStartPostSectionPlayback() {
        // A post-test section with no actions, or with a counter outside the list, never
        // auto-starts.
        if (!isPostTestSection() || item.getActions() == null) {
            return false;
        }
        if (actionCounter < 0 || actionCounter >= item.getActions().size()) {
            return false;
        }
        return item.getActions().get(actionCounter) instanceof PlayAction;
    }

    private boolean isSpeakingTips() {
        return ("pre".equalsIgnoreCase(item.getSectionType()) &&
                item.getGroupId() == 0 && item.getDisplay().getButton() != null);
    }

    private boolean isPostTestSection() {
        return item != null && "post".equalsIgnoreCase(item.getSectionType());
    }

    /** True when the item is a calibration item. */
    private boolean isCalibrationItem(VersantItem vItem) {
        return vItem instanceof CalibrationItem;
    }

    /** Whether play buttons get "Listen to instruction/question" titles instead of "Play". */
    private boolean shouldUseListenInstructionQuestionTitles() {
        // Speaking tips, post-test sections and calibration items keep the plain "Play" title.
        return item != null
                && !isSpeakingTips()
                && !isPostTestSection()
                && !isCalibrationItem(item);
    }

    /**
     * True while the instruction page or the Reading Part A instruction phase is shown.
     */
    private boolean isInstructionListenContext() {
        // During instructions the play button reads "Listen to instruction" and progress is
        // hidden.
        if (showingInstructionsPage) {
            return true;
        }
        return readingPartAInstructionPhase;
    }

    /**
     * Only play actions contribute sources, in action order; record actions are ignored.
     */
    private void addPlayActionSourcesToPendingQueue() {
        List<Action> actions = item.getActions();
        if (actions == null) {
            return;
        }
        for (Action action : actions) {
            if (action instanceof PlayAction) {
                sPendingSources.add(((PlayAction) action).getSource());
            }
        }
    }

    /**
     * Sets the styled question text. Speaking-tips sections use instructional formatting;
     * other sections use the default prompt style.
     */
    private void setQuestionTextViewText(CharSequence text) {
        // Speaking tips get the regular face and the primary color, with their bold spans
        // restyled; every other section shows the whole text in bold with the content color.
        if (binding == null) {
            return;
        }
        boolean speakingTips = isSpeakingTips();
        if (speakingTips) {
            CharSequence styledText = styleSpeakingTipsInstructionText(text);
            binding.questionTextView.setText(styledText);
            Typeface jakartaRegular = ResourcesCompat.getFont(
                    requireContext(),
                    ResourceIds.font.plus_jakarta_sans_regular);
            if (jakartaRegular != null) {
                binding.questionTextView.setTypeface(jakartaRegular);
            }
            binding.questionTextView.setTextColor(ContextCompat.getColor(
                    requireContext(), ResourceIds.color.redesign_primary_text));
        } else {
            binding.questionTextView.setText(text);
            Typeface boldTypeface = ResourcesCompat.getFont(
                    requireContext(),
                    ResourceIds.font.plus_jakarta_sans_bold);
            if (boldTypeface != null) {
                binding.questionTextView.setTypeface(boldTypeface);
            }
            binding.questionTextView.setTextColor(ContextCompat.getColor(
                    requireContext(), ResourceIds.color.redesign_content_text));
        }
    }

    /**
     * Colors the text and replaces bold style spans with Plus Jakarta Sans Bold.
     */
    private CharSequence styleSpeakingTipsInstructionText(CharSequence text) {
        // A plain String comes back unchanged, with neither a color span nor a bold swap; only the
        // caller's text color applies.
        if (!(text instanceof Spanned)) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int primaryText = ContextCompat.getColor(requireContext(), ResourceIds.color.redesign_primary_text);
        // Colors the whole text, including ranges that already carry other spans.
        builder.setSpan(new ForegroundColorSpan(primaryText), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Typeface boldTypeface = ResourcesCompat.getFont(requireContext(), ResourceIds.font.plus_jakarta_sans_bold);
        // If the bold font cannot be loaded, the text keeps its color span and its original bold
        // spans.
        if (boldTypeface == null) {
            return builder;
        }
        // Each StyleSpan whose style is exactly Typeface.BOLD is replaced by a CustomTypefaceSpan
        // with the same range and flags. Bold-italic and italic spans fail the equality test and
        // stay as they are.
        StyleSpan[] spans = builder.getSpans(0, builder.length(), StyleSpan.class);
        for (StyleSpan span : spans) {
            if (span.getStyle() != Typeface.BOLD) {
                continue;
            }
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new CustomTypefaceSpan(boldTypeface), start, end, flags);
        }
        return builder;
    }

    public void refreshQuestionTextContent() {
        // Three page layouts: a calibration item shows only its cue text. Instruction cues appear
        // once, on a qnum-0 page. Anything else shows the question cues, or the form if there is
        // one.
        if (isCalibrationItem(item)) {
            // Calibration screen: show only the cue text
            showingInstructionsPage = false;
            String instructionalText = getCueTextForSection(item);
            // Surrounding whitespace is trimmed from the cue text before it is shown.
            instructionalText = instructionalText.trim();
            binding.questionTextView.setVisibility(View.VISIBLE);
            setQuestionTextViewText(instructionalText);
            binding.readingTableLayout.setVisibility(View.GONE);
            binding.speakerModeDemographicsLayout.getRoot().setVisibility(View.GONE);
            binding.formattedSentenceLayout.setVisibility(View.GONE);
            didDisplayInstructions = true;
            setProgressTextVisible(false); // hide textProgress
            mListener.enableBottomLayout(true);
        } else if ((item.getDisplay().getInstructioncuelist() != null &&
                item.getDisplay().getInstructioncuelist().size() > 0) && !didDisplayInstructions
                && (item.getDisplay().getQnum() != null &&  item.getDisplay().getQnum() == 0)) {
            // display instruction cue as a sentences
            showingInstructionsPage = true;
            // Instruction text with prompt or response quote tags goes to the formatted sentence
            // layout; any other instruction text goes into the plain question view.
            if (haseFmtPromptOrResponses(item)) {
                String instUnstructCuelist = extractInstructionalTextForSection(item); // this has special tags like {} which have to be displayed as effects
                mListener.setSectionHeaderVisible(true);
                binding.questionTextView.setVisibility(View.GONE);
                binding.readingTableLayout.setVisibility(View.GONE);
                binding.speakerModeDemographicsLayout.getRoot().setVisibility(View.GONE);
                didDisplayInstructions = true;
                setProgressTextVisible(false); // hide textProgress
                binding.formattedSentenceLayout.setVisibility(View.VISIBLE);
                // Clearing first keeps repeated refreshes from stacking old sentence views.
                binding.formattedSentenceView.removeAllViews();
                List<Pair<String, String>> doNotDisplayValueTags = Collections.emptyList();
                // remove the bold tags
                List<String> removeTags = Arrays.asList("fmt.b");
                instUnstructCuelist = TextUtils.stripReplaceFromHtmlTags(instUnstructCuelist, removeTags, doNotDisplayValueTags, Arrays.asList("fmt.span", "fmt.div"));

                List<String> allowOnlyTags = Arrays.asList("fmt.title");
                List<String> endTextOf = Arrays.asList("...", ".");
                // The layout builder is chosen by group id and draws into formattedSentenceView;
                // only fmt.title tags are passed through, and the "..." and "." endings are passed
                // along with them.
                TextLayoutSentenceBuilder.parseSentenceIntoLayout(instUnstructCuelist,
                        new SentenceLayoutBuilderFactory().createSentenceLayoutBuilder(item.getGroupId(), binding.formattedSentenceView),
                        allowOnlyTags, endTextOf);
                mListener.enableBottomLayout(true);
            } else {
                CharSequence instructionalText = getInstructionalTextForSectionFormatted(item);
                mListener.setSectionHeaderVisible(true);
                binding.questionTextView.setVisibility(View.VISIBLE);
                binding.readingTableLayout.setVisibility(View.GONE);
                binding.formattedSentenceLayout.setVisibility(View.GONE);
                binding.speakerModeDemographicsLayout.getRoot().setVisibility(View.GONE);
                setQuestionTextViewText(instructionalText); // this has special tags like {} which have to displayed as effects
                didDisplayInstructions = true;
                setProgressTextVisible(false); // hide textProgress
                mListener.enableBottomLayout(true);
            }
        } else {
        // display question cue list
        showingInstructionsPage = false;
        setProgressTextVisible(false); // hide textProgress
        ArrayList<String> itemcuelist = item.getDisplay().getItemcuelist();

        int index;
        if(! CollectionUtils.isEmpty(itemcuelist)) {

            // Clearing keeps a second refresh, such as the one in didTapNextButton, from
            // duplicating rows.
            binding.readingTable.removeAllViews(); // clear existing rows
            for (index = 0; index < itemcuelist.size(); index++) {

                TableRow row = (TableRow) LayoutInflater.from(getContext())
                        .inflate(ResourceIds.layout.view_reading_table_row, binding.readingTable, false);
                TextView counterCue = (TextView) row.findViewById(ResourceIds.id.counterCue);
                // Numbering depends on the group. Listed groups hide it; group 351 shows the
                // page's qnum on every row; any other group counts from 1, so six cues show 1 to
                // 6.
                if (SKIP_ITEM_NUMBERING_GROUP_ID_LIST.contains(item.getGroupId())) {
                    // skip numbering
                    counterCue.setVisibility(View.GONE);
                } else if (SHOW_ITEM_PAGE_NUMBERING_GROUP_ID_LIST.contains(item.getGroupId())) {
                    // show the page qnum instead of a row number
                    if (item.getDisplay().getQnum() != null) {
                        counterCue.setText(getString(ResourceIds.string._d_, item.getDisplay().getQnum()));
                        counterCue.setVisibility(View.VISIBLE);
                    } else {
                        counterCue.setVisibility(View.GONE);
                    }
                } else {
                    // start index 0 display 1
                    counterCue.setText(getString(ResourceIds.string._d_, index + 1));
                    counterCue.setVisibility(View.VISIBLE);
                }
                TextView promptCue = (TextView) row.findViewById(ResourceIds.id.prCue);
                promptCue.setText(itemcuelist.get(index).toString());
                binding.readingTable.addView(row);

                // add a row separator after every 4 entries (skip after last row)
                if ((index + 1) % 4 == 0 && (index + 1) < itemcuelist.size()) {
                    TableRow rs = (TableRow) LayoutInflater.from(getContext())
                            .inflate(ResourceIds.layout.view_reading_list_separator, binding.readingTable, false);
                    binding.readingTable.addView(rs);
                }
            }

            binding.readingTableLayout.setVisibility(View.VISIBLE);
            binding.formattedSentenceLayout.setVisibility(View.GONE);
            binding.questionTextView.setVisibility(View.GONE);
            binding.speakerModeDemographicsLayout.getRoot().setVisibility(View.GONE);
            binding.readingTable.requestLayout();
            mListener.enableBottomLayout(true);
        } else {
            // A page with no cue list shows the prompt text and makes the progress label visible.
            CharSequence instructionalText = getInstructionalTextForSectionFormatted(item);
            setProgressTextVisible(true);
            setQuestionTextViewText(instructionalText); // this has special tags like {} which have to displayed as effects
            binding.questionTextView.setVisibility(View.VISIBLE);
            binding.readingTableLayout.setVisibility(View.GONE);
            binding.formattedSentenceLayout.setVisibility(View.GONE);
            binding.speakerModeDemographicsLayout.getRoot().setVisibility(View.GONE);
            mListener.enableBottomLayout(true);
        }

        // The form replaces whatever the question branch just rendered. setupFormView then
        // disables the bottom layout and hides Next.
        if(isFormAvailable) {
            binding.questionTextView.setText("");
            binding.questionTextView.setVisibility(View.GONE);
            binding.readingTableLayout.setVisibility(View.GONE);
            binding.formattedSentenceLayout.setVisibility(View.GONE);
            setProgressTextVisible(false); // hide progressCue
            binding.speakerModeDemographicsLayout.getRoot().setVisibility(View.VISIBLE);
            setupFormView();

        } else {
            binding.speakerModeDemographicsLayout.getRoot().setVisibility(View.GONE);
            mListener.enableBottomLayout(true);
            binding.nextButton.setVisibility(View.VISIBLE);
        }
        }
        // Let the parent refresh the progress bar
        notifyProgressBarVisibilityChanged();
        syncSpeakingTipsActionButtonIfNeeded();
        applyQuestionTextAlignment();
    }

    /**
     * Progress is hidden while instruction pages are shown.
     */
    @Override
    public boolean shouldShowProgress(VersantItem vItem) {
        // The parent's rule applies first, and instruction pages hide progress even when that rule
        // allows it.
        if (!super.shouldShowProgress(vItem)) return false;
        // don't show the progress bar during the instruction phase
        if (isInstructionListenContext()) return false;
        return true;
    }

    public void setSessionDirectory(String responseStoreFolder) {
        this.sessionDirectory = responseStoreFolder;
    }

    @Override
    public void handleItemDone() {
        // The view is touched only while the fragment is added, because this also runs from
        // delayed callbacks.
        if(isAdded()) {
            binding.questionTextView.setVisibility(View.GONE);
        }
         // Only speaker mode with a form collects answers, and setResponses receives just those
         // text answers.
         if(isFormAvailable && getDelegate() != null && getDelegate().getCurrentMode() == TestMode.SPEAKER) {
            ArrayList optionalQuestionAnswers = new ArrayList<>();

            /* Read the nested form question entered and save in responses */
            for(int i = 0; i < binding.speakerModeDemographicsLayout.optionalQuestionsContainer.getChildCount(); i++) {
                View v = binding.speakerModeDemographicsLayout.optionalQuestionsContainer.getChildAt(i);
                Form.Item formItem = (Form.Item) v.getTag();
                if (formItem != null) {
                    switch (formItem.getType()) {
                        case "radio":
                            RadioButton option1 = v.findViewById(ResourceIds.id.answer_1);
                            RadioButton option2 = v.findViewById(ResourceIds.id.answer_2);
                            RadioButton option3 = v.findViewById(ResourceIds.id.answer_3);
                            String answer = "";
                            // Choices are tracked through setSelected, not the checked state; the
                            // click listeners keep at most one option selected.
                            if (option1.isSelected()) {
                                answer = option1.getText().toString();
                            }
                            if (option2.isSelected()) {
                                answer = option2.getText().toString();
                            }
                            if (option3.isSelected()) {
                                answer = option3.getText().toString();
                            }
                            // A question left unanswered adds no response.
                            if (!answer.isEmpty()) {
                                optionalQuestionAnswers.add(createTextResponse(formItem, answer));
                            }
                            break;
                        case "text":
                        case "type":
                            EditText answerText = v.findViewById(ResourceIds.id.answer);
                            answer = answerText.getText().toString();
                            if (!answer.isEmpty()) {
                                optionalQuestionAnswers.add(createTextResponse(formItem, answer));
                            }
                            break;
                    }
                }

            }
            setResponses(optionalQuestionAnswers);
        }
        super.handleItemDone();
    }

    /**
     * The number after the first dot in the form id becomes both the item type and the item id, so
     * "800.5" gives 5. An id with no dot, or a non-numeric second part, throws.
     */
    private TextAnswerResponse createTextResponse(Form.Item formItem, String answer) {
        TextAnswerResponse answerResponse = new TextAnswerResponse();
        answerResponse.setGroupId(getItem().getGroupId());
        // d.1 -> 1
        int itemId = Integer.parseInt(formItem.getId().split("\\.")[1]);
        answerResponse.setItemType(itemId);
        answerResponse.setItemId(itemId);
        // Form answers have no timing, so the start and end dates are the same moment.
        answerResponse.setStartDate(new Date());
        answerResponse.setEndDate(new Date());
        answerResponse.setAnswerText(answer);
        return answerResponse;
    }

    /**
     * Renders the page first, then sets the section header from the item's titles.
     */
    public void setupQuestionPresentationView() {
        setProgressTextVisible(false);
        hideKeyboard();

        refreshQuestionTextContent();

        String titles = TextUtils.extractTitles(item);
        mListener.setSectionHeaderText(titles);
    }

    /**
     * A disabled Next stays visible but greyed.
     */
    private void disableNextButton() {
        binding.nextButton.setVisibility(View.VISIBLE);
        binding.nextButton.setEnabled(false);
        binding.nextButton.setAlpha(0.5f); // visually indicate disabled
    }

    private void enableNextButton() {
        // Restores the "Next" text and removes any drawables a Play or Listen title may have left.
        applyNextButtonNextStyle();
        binding.nextButton.setVisibility(View.VISIBLE);
        binding.nextButton.setEnabled(true);
        binding.nextButton.setAlpha(1f); // fully visible
    }

    private void applyNextButtonNextStyle() {
        binding.nextButton.setText(ResourceIds.string.next);
        binding.nextButton.setCompoundDrawablesRelative(null, null, null, null);
    }

    private void applyNextButtonPlayRecordTitle(int titleResId) {
        binding.nextButton.setText(titleResId);
        binding.nextButton.setCompoundDrawablesRelative(null, null, null, null);
    }

    /**
     * Relabels only when the next action is a play action; otherwise the button keeps its current
     * text.
     */
    private void applyPlayButtonLabelForNextAction() {
        List<Action> actions = item.getActions();
        if (actions == null || actionCounter >= actions.size()) {
            return;
        }
        if (!(actions.get(actionCounter) instanceof PlayAction)) {
            return;
        }
        if (!shouldUseListenInstructionQuestionTitles()) {
            applyNextButtonPlayRecordTitle(ResourceIds.string.play);
        } else {
            int titleRes = isInstructionListenContext()
                    ? ResourceIds.string.listen_to_instruction
                    : ResourceIds.string.listen_to_question;
            applyNextButtonPlayRecordTitle(titleRes);
        }
    }

    /**
     * Keeps the progress counter in sync when the examinee advances: instruction pages show no
     * question count; question pages show the current question number.
     */
    private void syncQuestionCounterAfterNextTap() {
        // These sections manage no question counter; instruction pages hide it and question pages
        // show "n of max".
        if (isSpeakingTips() || isPostTestSection() || isCalibrationItem(item)) {
            return;
        }
        if (isInstructionListenContext()) {
            setProgressTextVisible(false);
            return;
        }
        setProgressTextLabel(getCurrentQuestionNumber(), progressCounter.getMaxQuestionsInSection());
    }

    private void applyQuestionTextAlignment() {
        if (binding == null) {
            return;
        }
        if (isSpeakingTips()) {
            // Speaking-tips text is start-aligned; all other text is centered.
            binding.questionTextView.setGravity(Gravity.START);
            binding.questionsLayout.setGravity(Gravity.CENTER);
        } else {
            binding.questionTextView.setGravity(Gravity.CENTER);
            binding.questionsLayout.setGravity(Gravity.CENTER);
        }
    }

    private void hideActionButton() {
        // "Hiding" the action button only disables Next; it stays on screen.
        disableNextButton(); // Disable button
    }

    /**
     * Next stops an active recording everywhere except speaking tips and the pre-section
     * GROUP_PRE_VARIANT_SELF_INTRO group.
     */
    private boolean appliesRecordingNextInteractionsExcludingSpeakingTips() {
        if (isSpeakingTips()) {
            return false;
        }
        // Pre-variant self-intro behaves like speaking tips during recording.
        return !("pre".equalsIgnoreCase(item.getSectionType()) && item.getGroupId() == GROUP_PRE_VARIANT_SELF_INTRO);
    }

    /**
     * Next while recording: stop the recorder, then advance via the completion callback.
     *
     * @return {@code true} if a recording was in progress and was stopped
     */
    private boolean stopRecordingIfActiveForNextTap() {
        if (!MediaManager.getInstance().isRecorderPlaying()) {
            return false;
        }
        if (!appliesRecordingNextInteractionsExcludingSpeakingTips()) {
            return false;
        }
        // Set before stopRecording, so the finish callback sees it whenever it runs and treats the
        // stop as a request to advance.
        pendingAutoAdvanceAfterUserStoppedRecording = true;
        hideActionButton();
        MediaManager.getInstance().stopRecording();
        return true;
    }

    private boolean shouldShowNextAfterReadingPartAInstructionActionThree() {
        // True only for Reading Part A when the action just consumed has id 3.
        if (item.getGroupId() != GROUP_READING_PART_A) {
            return false;
        }
        return didJustFinishActionWithId(READING_PART_A_INSTRUCTION_END_ACTION_ID);
    }

    /** Shows the play button while speaking-tips audio is still queued. */
    private void applySpeakingTipsAppearState() {
        // Does nothing unless the fragment is live, the item is speaking tips and clips are still
        // queued.
        if (!isAdded() || binding == null || !isSpeakingTips()) {
            return;
        }
        if (sPendingSources == null || sPendingSources.isEmpty()) {
            return;
        }
        showActionButton();
    }

    private void syncSpeakingTipsActionButtonIfNeeded() {
        // Once speakingTipsCanProceedWithNext is true, refreshes leave the Next button alone.
        if (binding == null || !isAdded() || !isSpeakingTips() || speakingTipsCanProceedWithNext) {
            return;
        }
        if (sPendingSources != null && !sPendingSources.isEmpty()) {
            applySpeakingTipsAppearState();
        }
    }

    private void applyNavigationAfterRecordingComplete(boolean examineePressedNextWhileRecording) {
        // The Reading Part A pause takes priority over every other outcome after a recording.
        if (!isSpeakingTips() && shouldShowNextAfterReadingPartAInstructionActionThree()) {
            awaitingNextBeforeListenPrompt = false;
            finishReadingPartAInstructionsAwaitingNextForQuestions();
            return;
        }
        // After the last action, a Next tap during recording finishes the item directly; otherwise
        // Next is enabled for the examinee to finish it.
        if (actionCounter >= getActionCount()) {
            awaitingNextBeforeListenPrompt = false;
            hideActionButton();
            if (examineePressedNextWhileRecording) {
                handleItemDone();
            } else {
                enableNextButton();
            }
            return;
        }
        List<Action> actions = item.getActions();
        // When a play action follows, a Next tap during recording shows the listen button at once.
        // Otherwise Next is enabled and awaitingNextBeforeListenPrompt makes the following tap
        // show it.
        if (!isSpeakingTips() && actions != null && actionCounter < actions.size()
                && actions.get(actionCounter) instanceof PlayAction) {
            if (examineePressedNextWhileRecording) {
                awaitingNextBeforeListenPrompt = false;
                hideActionButton();
                showActionButton();
            } else {
                awaitingNextBeforeListenPrompt = true;
                hideActionButton();
                enableNextButton();
            }
            return;
        }
        awaitingNextBeforeListenPrompt = false;
        // A following record action, or speaking tips, goes through showActionButton, which starts
        // a record action immediately.
        hideActionButton();
        showActionButton();
    }

    private void finishReadingPartAInstructionsAwaitingNextForQuestions() {
        // The next Next tap leaves the instruction phase and renders the questions.
        readingPartANextContinuesToQuestions = true;
        hideActionButton();
        enableNextButton();
    }

    private boolean isNextActionPlay() {
        List<Action> actions = item.getActions();
        if (actions == null || actionCounter >= actions.size()) return false;
        return actions.get(actionCounter) instanceof PlayAction;
    }

    /**
     * Despite the name, when the next action is a record action and no speaking-tips clips are
     * queued, this starts the recording instead of showing a button. Otherwise it labels Next as
     * Play or Listen, enables it and updates the counter.
     */
    private void showActionButton() {
        List<Action> actions = item.getActions();

        // While clips are queued, the button always reads Play, whatever actionCounter points to.
        boolean needToHideActionButton = isSpeakingTips() && sPendingSources != null && !sPendingSources.isEmpty();

        if (actions != null && actionCounter < actions.size() && actions.get(actionCounter) instanceof RecordAction && !needToHideActionButton) {
            hideActionButton();
            performAction();
        } else {
            if (needToHideActionButton) {
                applyNextButtonPlayRecordTitle(ResourceIds.string.play);
            } else {
                applyPlayButtonLabelForNextAction();
            }
            binding.nextButton.setVisibility(View.VISIBLE);
            binding.nextButton.setEnabled(true);
            binding.nextButton.setAlpha(1f); // fully visible
            syncQuestionCounterAfterNextTap();
        }
    }

    // Handles a tap on the Next button
    private void didTapNextButton() {
        // Leaves the Reading Part A instructions. didDisplayInstructions is already true, so the
        // refresh renders the question cues and the counter switches to question numbers.
        if (readingPartANextContinuesToQuestions) {
            readingPartANextContinuesToQuestions = false;
            readingPartAInstructionPhase = false;
            disableNextButton();
            refreshQuestionTextContent();
            syncQuestionCounterAfterNextTap();
            showActionButton();
            return;
        }
        // Each tap plays the next queued clip, with Next disabled meanwhile.
        if (isSpeakingTips() && sPendingSources != null && !sPendingSources.isEmpty()) {
            hideActionButton();
            playSpeakingTipsAudio();
            return;
        }
        // The tap that follows a recording only brings up the listen button, re-rendering the page
        // under the same condition performAction uses.
        if (awaitingNextBeforeListenPrompt) {
            awaitingNextBeforeListenPrompt = false;
            if (actionCounter == 4 && didDisplayInstructions) {
                refreshQuestionTextContent();
            }
            syncQuestionCounterAfterNextTap();
            hideActionButton();
            showActionButton();
            return;
        }
        // A tap during an active recording only stops it; the recording callback then advances.
        if (stopRecordingIfActiveForNextTap()) {
            return;
        }
        // Otherwise the tap runs the next action, or finishes the item when no actions remain.
        if (actionCounter < getActionCount()) {
            hideActionButton();
            performAction();
        } else {
            disableNextButton();
            hideActionButton();
            handleItemDone();
        }
    }

    private void playSpeakingTipsAudio() {
        // An empty queue is released to null and Next is enabled, which ends the speaking-tips
        // audio.
        if (sPendingSources == null || sPendingSources.isEmpty()) {
            sPendingSources = null;
            hideActionButton();
            speakingTipsCanProceedWithNext = true;
            enableNextButton();
            return;
        }
        // Takes the oldest source, resolves it to a local file through the resource manager and
        // plays it after a 1000 ms delay; its completion calls this method again through
        // onCompletion.
        String currentSource = sPendingSources.remove(0);
        SystemResource audioResource = VersantTestMgr.getInstance().getResourceMgr().getResource(currentSource);
        audioResource.prepareForExecution();
        String localFilePath = audioResource.getExecutionFilePath();
        handler.postDelayed(() -> playAudio(Uri.parse(localFilePath)), 1000);
    }

    /* Perform the next action necessary for this item */
    private void performAction() {
        Logger.log(Logger.debug, "AudioResponseItemController performing action={}", actionCounter);

        // The label is updated before the action runs, so it shows the question about to be asked.
        setProgressTextLabel(getCurrentQuestionNumber(), progressCounter.getMaxQuestionsInSection());

        List<Action> actions = item.getActions();
        int countOfActions = getActionCount();

        // After the last action: a form in phone mode submits itself 5000 ms later, a form in
        // other modes waits for its own button, and an item without a form enables Next.
        if (actionCounter >= countOfActions) {

            /* No more actions left for this item */
            if(isFormAvailable) {
                if(getDelegate() != null && getDelegate().getCurrentMode() == TestMode.PHONE) {
                    cancelTimer();
                    postDelayed(() -> {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> doneButtonPressed(null));
                        }
                    }, 5000);
                }
            } else {
                hideActionButton();
                enableNextButton();
            }
            return;
        } else {
            if (actionCounter == 4 && didDisplayInstructions) {
                refreshQuestionTextContent();
            }
            Action currentAction = actions.get(actionCounter);
            if (currentAction instanceof PlayAction) {
                if (isFormAvailable) {

                    // Phone mode skips the play action with id 2. The recursive call does its own
                    // increment, so returning avoids a second one.
                    if(getDelegate() != null && getDelegate().getCurrentMode() == TestMode.PHONE
                            && currentAction.getID() == 2) {
                        // Phone mode skips play action 2
                        actionCounter++;
                        performAction();
                        return;
                    } else if(getDelegate() != null
                            && getDelegate().getCurrentMode() == TestMode.SPEAKER
                            && currentAction.getID() >= 3) {
                        // Speaker mode: finish the form after a delay
                        if (didDisplayInstructions) {
                            refreshQuestionTextContent();
                        }
                        cancelTimer();
                        postDelayed(() -> {
                            Logger.log(Logger.info, "AudioResponseItemController started doneButtonPressedSpeakerMode thread");
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(() -> {
                                    doneButtonPressed(null);
                                });
                            }
                            Logger.log(Logger.info, "AudioResponseItemController ended doneButtonPressedSpeakerMode thread");
                        }, 60000);
                        return;
                    } else {
                        playAction((PlayAction) currentAction);
                    }
                } else {
                    playAction((PlayAction) currentAction);
                }
            } else if (currentAction instanceof RecordAction) {
                Logger.log(Logger.info, "AudioResponseItemController next action, begin recording");

                // Each recording gets a new response with its start time, a group id (from the
                // action for forms, otherwise from the item), the action's answer item id and a
                // file path inside the session folder.
                RecordAction recordAction = (RecordAction) currentAction;
                /* Get a reference to the audio response */
                AudioResponse response = new AudioResponse();
                /* Create the response with the start date */
                response.setStartDate(new Date());
                /* Set the group id based on the item being a form or not */
                if (isFormAvailable) {
                    response.setGroupId(recordAction.getGrp());
                } else {
                    response.setGroupId(item.getGroupId());
                }
                /* Set the item id from the action */
                response.setItemId(recordAction.getAnsitem());
                /* Set the filepath to where the audio file will be saved */

                response.setAudioFilepath(String.format("%s/%s", getSessionDirectory(), response.audioFilename()));

                Logger.log(Logger.debug, "AudioResponseItemController recording with init: {} end: {} max: {} and filepath: {}", recordAction.getInitialTimeout(), recordAction.getEndTimeout(), recordAction.getMaxTimeout(), response.audioFilename());

                // The response is added after the recording is requested. A failure in
                // recordAction posts its removal, so the removal runs after this add and finds it.
                checkRecordAction(recordAction, recordAction.getInitialTimeout(), recordAction.getEndTimeout(), recordAction.getMaxTimeout(), response);
                /* Add the response to the item's response list. */
                getResponses().add(response);
            }
        }
        // Runs after any play or record action has started, so the asynchronous completion
        // callbacks see the counter already past it.
        actionCounter++;
    }

    private void checkRecordAction(RecordAction action, int initSilence, int endSilence, int maxDuration, AudioResponse serverParam) {
        // With TalkBack active, the now-speak clip plays first and onCompletion starts the real
        // recording; otherwise recording starts right away.
        if (AccessibilityUtils.isTalkbackServiceActive(requireContext())) {
            currentRecordAction = action;
            currentResponse = serverParam;
            nowSpeakPlayback = true;
            Uri uri = new Uri.Builder().scheme("file").authority("android_asset").path(NOW_SPEAK_ASSET).build();
            playAudio(uri);
        } else {
            recordAction(action, action.getInitialTimeout(), action.getEndTimeout(), action.getMaxTimeout(), serverParam);
        }
    }

    private void playAction(PlayAction playAction) {
        Logger.log(Logger.info, "AudioResponseItemController next action, begin playing audio");
        Uri resourceUri = Uri.parse(playAction.getFilePath());

        playAudio(resourceUri);
    }

    /**
     * If playback cannot start, a completion is posted so the item moves on as if the clip had
     * finished.
     */
    private void playAudio(Uri sourceUri) {
        try {
            playConcurrentItemPromptWithFilePath(sourceUri);
            mListener.enableSpeakerIndicatorView(true);
            mListener.enableMicIndicatorView(false);
        } catch (IOException e) {
            Logger.log(Logger.error, "AudioResponseItemController error in playing Play action prompt", e);
            // Treat a clip that cannot start as finished so the item can move on.
            handler.postDelayed(() -> onCompletion(null), 0);
        }
    }

    private void recordAction(RecordAction rAction, int initSilence, int endSilence, int maxDuration, AudioResponse serverParam) {
        try {
            // The recorder writes to the response's file path and reports back through the two
            // audioRecorderDidFinishRecording callbacks, since this controller is the sender.
            MediaManager.getInstance().recordAudioWithDestinationPath_andInitSilence_andEndSilence_andMaxDuration_sender_allowConcurrent_andResponse(
                    serverParam.getAudioFilepath(),
                    initSilence,
                    endSilence,
                    maxDuration,
                    this,
                    false, serverParam); /* not concurrent */
            mListener.enableMicIndicatorView(true);
            mListener.enableSpeakerIndicatorView(false);
            mListener.onRecordActionStart(item.getGroupId(), item.getDisplay());
            // Marks the answer item being recorded; both finish callbacks reset it to null.
            getDelegate().setCurrentAnswerItem(rAction.getAnsitem().intValue());
            // Next stays visible but disabled during recording until the finish callback decides
            // what it does.
            disableNextButton();
        } catch (IOException e) {
            Logger.log(Logger.error, "AudioResponseItemController error recording for Record action {}", rAction, e);
            // No recording was made: drop its response and report it as a failed recording.
            handler.postDelayed(() -> {
                getResponses().remove(serverParam);
                audioRecorderDidFinishRecording_error(null);
            }, 0);
        }
    }

    @Override
    public void audioRecorderDidFinishRecording_successfully(AudioRecorder avAudioRecorder, boolean b) {
        Logger.log(Logger.info, "AudioResponseItemController handling callback from MediaManager, recording finished, perform next action");
        // The flag is read and cleared at once, so it applies only to the recording it was set
        // for.
        final boolean examineePressedNext = pendingAutoAdvanceAfterUserStoppedRecording;
        pendingAutoAdvanceAfterUserStoppedRecording = false;
        getDelegate().setCurrentAnswerItem(null);

        if (mListener == null) return;
        mListener.enableMicIndicatorView(false);
        // The listener hears about completion only when the progress counter reports the recording
        // as complete.
        if (progressCounter.recordActionCompleted()) {
            mListener.onRecordActionComplete(item.getGroupId(), item.getDisplay());
        }
        // If the session is no longer active, navigation stops here and the indicators are left as
        // already set.
        if (getDelegate() == null || !getDelegate().isTestSessionActive()) {
            return;
        }
        applyNavigationAfterRecordingComplete(examineePressedNext);
    }

    @Override
    public void audioRecorderDidFinishRecording_error(AudioRecorder avAudioRecorder) {
        pendingAutoAdvanceAfterUserStoppedRecording = false;
        if (mListener == null) return;
        // A failed recording clears the answer item and leaves recovery to the listener.
        getDelegate().setCurrentAnswerItem(null);
        mListener.notifyAudioRecordingError();
    }

    /**
     * Question number shown in the progress text, capped at the section's question count.
     */
    private int getCurrentQuestionNumber() {
        // Passage-grouped progress maps completed recordings plus one through the counter.
        // Otherwise the largest of the action ordinal, the page qnum and the counter's own value
        // is used, capped at the section maximum and at least 1.
        if (progressCounter.usesPassageGroupedProgress()) {
            int current = Math.max(1, progressCounter.getRecordActionsCompleted() + 1);
            return progressCounter.progressForRecording(current);
        }
        // Example: ordinal 3, qnum 5 and counter 4 give 5; with a section maximum of 4, the result
        // is 4.
        int questionNumber = Math.max(
                getQuestionOrdinalFromActionCounter(),
                Math.max(item.getDisplay().getQnum() != null ? item.getDisplay().getQnum() : 0,
                        progressCounter.getCurrentProgressCounter()));
        int maxQuestions = progressCounter.getMaxQuestionsInSection();
        if (maxQuestions > 0 && questionNumber > maxQuestions) {
            return maxQuestions;
        }
        return Math.max(1, questionNumber);
    }

    /**
     * Counts RecordActions before actionCounter and returns the next ordinal (at least 1).
     */
    private int getQuestionOrdinalFromActionCounter() {
        List<Action> actions = item.getActions();
        if (actions == null) {
            return 1;
        }
        int startedRecordings = 0;
        // Example: actions [play, record, play, record] with actionCounter 3 contain one record
        // action before the counter, so the ordinal is 2.
        int cap = Math.min(actionCounter, actions.size());
        for (int i = 0; i < cap; i++) {
            if (actions.get(i) instanceof RecordAction) {
                startedRecordings++;
            }
        }
        int maxQuestions = progressCounter.getMaxQuestionsInSection();
        int ordinal = startedRecordings + 1;
        if (maxQuestions > 0) {
            ordinal = Math.min(ordinal, maxQuestions);
        }
        return Math.max(1, ordinal);
    }

    private int getActionCount() {
        List<Action> actions = item.getActions();
        // A null action list counts as zero actions, so the item goes straight to its
        // end-of-actions path.
        return actions != null ? actions.size() : 0;
    }


    private void setProgressText(String progress) {
        binding.progressText.setText(progress);
    }

    private void setProgressTextLabel(int current, int max) {
        // When current exceeds max, the label keeps its previous text; with max 0 and current at
        // least 1, it is never set.
        if (current <= max) {
            setProgressText(getString(ResourceIds.string.d_of_d, current, max));
        }
    }

    private void setProgressTextVisible(boolean visible) {

        Logger.log(Logger.info,"mProgressTextLabel.setVisibility: " + visible);
        binding.progressText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setMaxQuestionsInSection(int maxRequiredQuestionsInSection) {
        progressCounter.setMaxQuestionsInSection(maxRequiredQuestionsInSection);
    }

    private void doneButtonPressed(View v) {
        // Disabling the form button stops a second tap from submitting again; this runs from that
        // button and from the delayed timers in performAction.
        binding.speakerModeDemographicsLayout.nextButtonDemographic.setEnabled(false);
        super.cancelTimer();
        ViewUtils.closeKeyboard(getActivity());
        hideKeyboard();
        handleItemDone();
    }

    /* Builds the optional form questions. */
    private void setupFormView() {
        // The container is cleared first, so every refresh rebuilds the form from the item's
        // current form items.
        binding.speakerModeDemographicsLayout.optionalQuestionsContainer.removeAllViews();

        Form form = item.getDisplay().getForm();
        List<Form.Item> formItems = form != null ? form.getItems() : null;

        if (formItems != null && !formItems.isEmpty()) {

            for(Form.Item formItem : formItems) {

                View formView = null;
                switch(formItem.getType()) {
                    case "radio":
                        formView = LayoutInflater.from(getContext()).inflate(ResourceIds.layout.view_optional_question_radio, binding.speakerModeDemographicsLayout.optionalQuestionsContainer, false);

                        TextView questionLabelRadio = (TextView) formView.findViewById(ResourceIds.id.question_label);
                        RadioButton option1 = formView.findViewById(ResourceIds.id.answer_1);
                        RadioButton option2 = formView.findViewById(ResourceIds.id.answer_2);
                        RadioButton option3 = formView.findViewById(ResourceIds.id.answer_3);

                        // The three options exclude one another by hand through setSelected;
                        // handleItemDone reads that selected state.
                        option1.setOnClickListener((view) -> {
                            option1.setSelected(true);
                            option2.setSelected(false);
                            option3.setSelected(false);
                        });

                        option2.setOnClickListener((view) -> {
                            option1.setSelected(false);
                            option2.setSelected(true);
                            option3.setSelected(false);
                        });

                        option3.setOnClickListener((view) -> {
                            option1.setSelected(false);
                            option2.setSelected(false);
                            option3.setSelected(true);
                        });

                        // One option labels only the first button; two options put the second into
                        // the third button and hide the middle one; three fill all of them. With
                        // one option, the second and third buttons keep their layout visibility
                        // and text.
                        List<String> options = formItem.getOptions().options;
                        if (options.size() >= 1) {
                            option1.setText(extractRadioLabel(options.get(0)));
                        } else {
                            option1.setText("");
                        }

                        if (options.size() == 2) {
                            option3.setText(extractRadioLabel(options.get(1)));
                            option2.setVisibility(View.GONE);
                            option3.setVisibility(View.VISIBLE);
                        } else if (options.size() == 3) {
                            String optionText2 = extractRadioLabel(options.get(1));
                            String optionText3 = extractRadioLabel(options.get(2));
                            option2.setText(optionText2);
                            option3.setText(optionText3);
                            option2.setVisibility(View.VISIBLE);
                            option3.setVisibility(View.VISIBLE);
                        }
                        // the question text comes from the markup field
                        String markup = formItem.getMarkup();
                        markup = markup != null ? markup.toString() : null;
                        // The label is plain text made from the item's markup.
                        markup = TextUtils.plainTextFromFormMarkup(markup);
                        questionLabelRadio.setText(markup);
                        break;
                    case "text":
                    case "type":
                        formView = LayoutInflater.from(getContext()).inflate(ResourceIds.layout.view_optional_question_text, binding.speakerModeDemographicsLayout.optionalQuestionsContainer, false);

                        TextView questionLabelText = (TextView) formView.findViewById(ResourceIds.id.question_label);
                        EditText answerText = (EditText) formView.findViewById(ResourceIds.id.answer);
                        // Text fields are registered for keyboard handling.
                        attachKeyboard(answerText);

                        switch (formItem.getId()) {
                            case "800.2":
                                answerText.setInputType(InputType.TYPE_CLASS_NUMBER); // Only digits
                                break;
                            case "800.5":
                                answerText.setInputType(InputType.TYPE_CLASS_NUMBER); // Only digits
                                answerText.setFilters(new InputFilter[]{
                                        new RegexFilter(Pattern.compile("[1-5]")), // Only 1-5
                                        new InputFilter.LengthFilter(1) // Limit to 1 digit
                                    });
                                break;
                            case "800.6":
                            case "800.1":
                            default:
                                answerText.setInputType(InputType.TYPE_CLASS_TEXT);
                                break;
                        }

                        // the question text comes from the markup field; show the fmt.text placeholder as a blank
                        // The fmt.text placeholder is shown as a blank line in the label; it is
                        // replaced before the markup becomes plain text, which drops the tag.
                        String fmtStr = formItem.getMarkup();
                        if (fmtStr != null) {
                            fmtStr = fmtStr.replace("<fmt.text/>",
                                    "____");
                        }
                        fmtStr = TextUtils.plainTextFromFormMarkup(fmtStr);
                        // set label for the text entry control
                        questionLabelText.setText(fmtStr);
                        break;
                }

                if(formView != null) {
                    // The tag lets handleItemDone recover each view's type and id when it collects
                    // answers.
                    formView.setTag(formItem);
                    binding.speakerModeDemographicsLayout.optionalQuestionsContainer.addView(formView);
                }
            }
        }
        // Making sure form is shown in screen
        binding.questionTextView.setVisibility(View.GONE);
        binding.speakerModeDemographicsLayout.getRoot().setVisibility(View.VISIBLE);
        // The form has its own submit button, so the bottom layout is disabled and the main Next
        // is hidden.
        binding.speakerModeDemographicsLayout.nextButtonDemographic.setOnClickListener(this::doneButtonPressed);
        mListener.enableBottomLayout(false);
        binding.nextButton.setVisibility(View.GONE);
    }

    private String extractRadioLabel(String option) {
        // The literal English label and the |labels.x| token both map to the same localized
        // string; any other option text is shown as it is.
        switch(option) {
            case "Female":
            case "|labels.female|": {
                return getString(ResourceIds.string.female);
            }
            case "Male":
            case "|labels.male|":{
                return getString(ResourceIds.string.male);
            }
        }
        return option;
    }

    public VersantItem getItem() {
        return item;
    }

    public void setItem(VersantItem item) {
        this.item = item;
    }

    public String getSessionDirectory() {
        return sessionDirectory;
    }

    private boolean haseFmtPromptOrResponses(VersantItem item) {
        // Decides on the raw instructional text, before any tags are stripped.
        String instUnstructCuelist = extractInstructionalTextForSection(item);
        return instUnstructCuelist.contains("fmt.promptquote") || instUnstructCuelist.contains("fmt.respondquote");
    }

    private boolean didJustFinishActionWithId(int actionId) {
        List<Action> actions = item.getActions();
        // Looks at the action just consumed, at actionCounter - 1; with actionCounter 3 that is
        // index 2. A counter below 1, a null list or an action with a null id gives false.
        if (actionCounter < 1 || actions == null) {
            return false;
        }
        Action c = actions.get(actionCounter - 1);
        if (c.getID() == null) {
            return false;
        }
        return c.getID() == actionId;
    }

    private void notifyProgressBarVisibilityChanged() {
        // The parent redraws its progress bar; nothing happens while the fragment is detached.
        if (mListener != null) {
            mListener.refreshTestProgressBar();
        }
    }
}
