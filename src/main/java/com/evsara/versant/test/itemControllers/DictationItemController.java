/*
 * Presents a dictation item; viewDidLoad sets up the screen and then starts the action sequence.
 * An item without a form only shows its formatted instruction text. An item with a form shows a
 * listen notice while the first prompt plays, then on its completion reveals the answer field,
 * keyboard, progress text and countdown. The answer is submitted either by the Next button, which
 * also finishes the item, or by the base class's timer expiring.
 */
package com.evsara.versant.test.itemControllers;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsara.versant.R;
import com.evsara.versant.databinding.FragmentDictationViewBinding;
import com.evsara.versant.databinding.ViewCountdownTimerBinding;
import com.evsara.versant.test.VersantItem;
import com.evsara.versant.test.representation.alternateImplementation.Form;
import com.evsara.versant.util.TextUtils;

import java.util.Arrays;
import java.util.Collections;

public class DictationItemController extends BaseTextResponseItemController {

    private FragmentDictationViewBinding binding;

    /**
     * @param item dictation item to present
     * @return A new instance of fragment DictationItemController.
     */
    public static DictationItemController newInstance(VersantItem item, String sessionDirectory) {
        Bundle args = new Bundle();
        args.putSerializable(PARAM_VERSANT_ITEM, item);
        args.putString(PARAM_RESPONSE_STORE_FOLDER, sessionDirectory);
        DictationItemController fragment = new DictationItemController();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupQuestionPresentationView() {
        final String title = TextUtils.extractTitle(item);
        listener.setSectionHeaderText(title);

        // A missing form marks an instruction-only item.
        final Form form = item.getDisplay().getForm();
        if (form == null) {
            // Only the first instruction cue is shown; it goes through
            // TextUtils.stripReplaceFromHtmlTags with fmt.b before layout.
            final String text = item.getDisplay().getInstructioncuelist().get(0);
            String s = TextUtils.stripReplaceFromHtmlTags(text,
                    Collections.singletonList("fmt.b"),
                    Collections.emptyList(), Collections.emptyList());

            // The layout builder chosen by group id renders the text into
            // formattedInstructionView.
            TextLayoutSentenceBuilder.parseSentenceIntoLayout(s,
                    new SentenceLayoutBuilderFactory().createSentenceLayoutBuilder(item.getGroupId(), binding.formattedInstructionView),
                    Collections.singletonList("fmt.title"), Arrays.asList("...", "."));

            binding.formattedAnswerView.setVisibility(View.GONE);
            binding.formattedInstructionView.setVisibility(View.VISIBLE);
            binding.next.setVisibility(View.GONE);
            listener.enableBottomLayout(true);
            binding.bottomView.setVisibility(View.GONE);
            binding.pleaseListenView.setVisibility(View.GONE);

            // Hides the timer and cancels any running countdown.
            showTimer(false, -1);
            super.hideKeyboard();
        } else {
            binding.formattedAnswerView.setVisibility(View.GONE);
            binding.formattedInstructionView.setVisibility(View.GONE);
            binding.pleaseListenView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.GONE);
            binding.next.setVisibility(View.VISIBLE);
            // Disabled on the first tap so the answer is submitted only once.
            binding.next.setOnClickListener(view -> {
                binding.next.setEnabled(false);
                onAnswerItemClicked(getAnswerText());
                // go to next question loop
                handleItemDone();
            });

            listener.enableBottomLayout(false);
            super.hideKeyboard();
        }
    }

    @Override
    public String getAnswerText() {
        return binding.answer.getText().toString();
    }

    @Override
    public ViewCountdownTimerBinding getTimerView() {
        return binding.timerView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.enableSpeakerIndicatorView(false);
        // Only the completion of the first action (index 0) opens the answer screen; later
        // completions, and every completion for instruction-only items, just advance to the next
        // action.
        if (item.getDisplay().getForm() != null && actionIndex <= 0) {
            binding.formattedAnswerView.setVisibility(View.VISIBLE);
            binding.formattedInstructionView.setVisibility(View.GONE);
            binding.pleaseListenView.setVisibility(View.GONE);
            binding.bottomView.setVisibility(View.VISIBLE);

            // Fills R.string.d_of_d with the item's question number and maxQuestionsInSection.
            binding.progressText.setText(getString(R.string.d_of_d, item.getDisplay().getQnum(), maxQuestionsInSection));
            attachKeyboard(binding.answer);
            binding.answer.requestFocus();

            // Starts the countdown; if it expires, the base class submits the typed text and
            // advances.
            startTimer();
        } else {
            performAction();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentDictationViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copy and paste are turned off on the answer field.
        binding.answer.setCanCopyPaste(false);
    }

    @Override
    public void viewDidLoad() {
        setupQuestionPresentationView();
        // Layout first, then the first action, whose completion drives onCompletion.
        performAction();
    }
}
