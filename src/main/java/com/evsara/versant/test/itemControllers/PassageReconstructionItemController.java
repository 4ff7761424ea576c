/*
 * Passage reconstruction item with two modes, chosen by whether the item's display has a form.
 * With no form it lays out the first instruction cue as sentences, with no timer and no next
 * button, and viewDidLoad runs performAction. With a form it shows the passage and a countdown of
 * init_to/10 seconds. On timeout or next it switches to the answer field with the keyboard and
 * starts the base timer. The final next submits the typed text and finishes the item. item,
 * listener and maxQuestionsInSection come from BaseTextResponseItemController.
 */
package com.evsara.versant.test.itemControllers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsara.mdt.logger.Logger;
import com.evsara.versant.R;
import com.evsara.versant.databinding.FragmentPassageReconstructionViewBinding;
import com.evsara.versant.databinding.ViewCountdownTimerBinding;
import com.evsara.versant.test.VersantItem;
import com.evsara.versant.test.representation.alternateImplementation.Form;
import com.evsara.versant.util.TextUtils;

import java.util.Arrays;
import java.util.Collections;

public class PassageReconstructionItemController extends BaseTextResponseItemController {


    private FragmentPassageReconstructionViewBinding binding;

    /**
     * Packs the item and response folder into the fragment arguments under the keys shown.
     */
    public static PassageReconstructionItemController newInstance(VersantItem item, String dstFolder) {
        Bundle args = new Bundle();
        args.putSerializable("versantItem", item);
        args.putString("responseStoreFolder", dstFolder);
        PassageReconstructionItemController instance = new PassageReconstructionItemController();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public ViewCountdownTimerBinding getTimerView() {
        return binding.timerView;
    }

    private void setupQuestionPresentationView() {
        String sectionHeader = TextUtils.extractTitle(item);
        listener.setSectionHeaderText(sectionHeader);

        // No form means an instruction screen rather than a passage.
        if (item.getDisplay().getForm() == null) {
            final String prompt = item.getDisplay().getInstructioncuelist().get(0);
            final String formattedPrompt = TextUtils.stripReplaceFromHtmlTags(prompt, Collections.singletonList("fmt.b"), Collections.emptyList(), Collections.emptyList());
            TextLayoutSentenceBuilder.TextLayoutSentenceBuilderListener builder = new SentenceLayoutBuilderFactory().createSentenceLayoutBuilder(item.getGroupId(), binding.formattedInstructionView);
            // The prompt is split into sentences at "..." and "." and laid out in the instruction
            // view.
            TextLayoutSentenceBuilder.parseSentenceIntoLayout(formattedPrompt, builder, Collections.singletonList("fmt.title"), Arrays.asList("...", "."));
            binding.secondView.setVisibility(View.GONE);
            binding.formattedInstructionView.setVisibility(View.VISIBLE);
            binding.next.setVisibility(View.GONE);
            listener.enableBottomLayout(true);
            binding.bottomView.setVisibility(View.GONE);
            // Hides the countdown on the instruction screen.
            showTimer(false, -1);

            super.hideKeyboard();
        } else {
            String passageText = item.getDisplay().getForm().getItems().get(0).getMarkup();
            binding.passage.setText(passageText);

            // The same "n of m" text goes to both labels, so progress stays visible in the reading
            // and answering layouts.
            String progressText = getString(R.string.d_of_d, item.getDisplay().getQnum(), maxQuestionsInSection);
            binding.progressText1.setText(progressText);
            binding.progressText2.setText(progressText);

            //View
            binding.formattedAnswerView.setVisibility(View.GONE);
            binding.readPassageView.setVisibility(View.VISIBLE);
            binding.formattedInstructionView.setVisibility(View.GONE);
            binding.secondView.setVisibility(View.VISIBLE);
            binding.bottomView.setVisibility(View.VISIBLE);
            binding.next.setVisibility(View.VISIBLE);

            //Buttons
            binding.next.setOnClickListener(view -> showPassageReconstructionView());

            listener.enableBottomLayout(false);
            hideKeyboard();

            // init_to is divided by 10 to give whole seconds, e.g. 305 gives 30 s and a 30000 ms
            // delay.
            int timeLimit = item.getDisplay().getForm().getInit_to() / 10;
            showTimer(true, timeLimit);

            // After reading time the answer view opens on the UI thread; if the fragment has no
            // activity it does nothing.
            super.postDelayed(() -> {
                Logger.log(Logger.info, "DictationItemController timer started");
                if (getActivity() != null) {
                    requireActivity().runOnUiThread(this::showPassageReconstructionView);
                    Logger.log(Logger.info, "DictationItemController timer ended");
                }
            }, timeLimit * 1000);
        }
    }

    /**
     * Switches from reading to answering and rebinds next so the following press submits.
     */
    private void showPassageReconstructionView() {
        binding.formattedAnswerView.setVisibility(View.VISIBLE);
        binding.readPassageView.setVisibility(View.GONE);
        binding.secondView.setVisibility(View.VISIBLE);

        //Button
        binding.next.setVisibility(View.VISIBLE);
        binding.next.setOnClickListener(v -> {
            // Disabling next first keeps a double tap from submitting twice; the answer is
            // recorded before the item is reported done.
            binding.next.setEnabled(false);
            onAnswerItemClicked(getAnswerText());
            handleItemDone();
        });

        // The keyboard is attached to the answer field and focus moved there so typing can start
        // at once.
        super.attachKeyboard(binding.answer);
        binding.answer.requestFocus();

        startTimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPassageReconstructionViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copy and paste are turned off in the answer field.
        binding.answer.setCanCopyPaste(false);
    }

    @Override
    public void viewDidLoad() {
        setupQuestionPresentationView();
        if (item.getDisplay().getForm() == null)
            performAction();
    }

    @Override
    public String getAnswerText() {
        return binding.answer.getText().toString();
    }

}
