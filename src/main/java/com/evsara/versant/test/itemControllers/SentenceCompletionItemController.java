/*
 * Renders a sentence-completion item. The first form item's markup is split into words: each blank
 * placeholder becomes a length-limited edit field, and every other word becomes a text view, all
 * packed into a wrapping flow. Items without a form instead render their first instruction cue
 * through TextLayoutSentenceBuilder, and viewDidLoad then calls performAction instead of
 * startTimer. The Next button submits the text of the edit field and finishes the item.
 * setupQuestionPresentationView reads binding, so onCreateView must have run first.
 */
package com.evsara.versant.test.itemControllers;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.FragmentSentenceCompletionViewBinding;
import com.evsara.versant.databinding.ViewCountdownTimerBinding;
import com.evsara.versant.databinding.ViewTextEditAnswerBinding;
import com.evsara.versant.databinding.ViewTextSentenceCompletionItemBinding;
import com.evsara.versant.test.VersantItem;
import com.evsara.versant.test.representation.alternateImplementation.Form;
import com.evsara.versant.util.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SentenceCompletionItemController extends BaseTextResponseItemController {
    /**
     * Marks the blank in the markup. It is matched inside each word, then reused as the segment
     * value that stands for an edit field.
     */
    private static final String FMT_TEXT = "<fmt.text/>";
    private FragmentSentenceCompletionViewBinding binding;

    /**
     * Holds the most recently created edit field, so with several placeholders only the last one
     * is read. It is null until a placeholder has been parsed.
     */
    private EditText answerEdit;

    // Arranges all children of the layout in a wrapping, packed horizontal flow.
    private void chainChildren(final ConstraintLayout constraintLayout) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // The array is sized before the flow is added, so it holds only the segment views and not
        // the flow itself.
        final int[] ids = new int[constraintLayout.getChildCount()];
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            final int id = constraintLayout.getChildAt(i).getId();
            ids[i] = id;
        }
        Flow flow = new Flow(constraintLayout.getContext());
        // Zero biases pin the content to the top-left. The packed, wrapping chain lets words
        // continue on the next row when a row is full, like running text.
        flow.setHorizontalBias(0);
        flow.setVerticalBias(0);
        flow.setHorizontalGap(20);
        flow.setVerticalGap(8);
        flow.setHorizontalStyle(Flow.CHAIN_PACKED);
        flow.setWrapMode(Flow.WRAP_CHAIN);
        flow.setReferencedIds(ids);
        constraintLayout.addView(flow);
    }

    public static SentenceCompletionItemController newInstance(VersantItem item, String responseStorageFolder) {
        SentenceCompletionItemController itemController = new SentenceCompletionItemController();
        Bundle args = new Bundle();
        // Arguments go into a Bundle, which Android keeps when it re-creates the fragment; plain
        // fields would be lost.
        args.putSerializable("versantItem", item);
        args.putString("responseStoreFolder", responseStorageFolder);
        itemController.setArguments(args);
        return itemController;
    }

    private void parseSentenceIntoEditAnswerLayout(String sentence, ConstraintLayout parentConstraintLayout) {
        // Matches a whole word that contains the placeholder, capturing any text glued before it
        // (group 1) and after it (group 2).
        Pattern pattern = Pattern.compile("(.*?)\\" + FMT_TEXT + "(.*?)");
        Matcher matcher;
        ArrayList<String> segments = new ArrayList<>();
        // Splitting on single spaces works because the placeholder has no space inside it. For
        // example, "I <fmt.text/>ed it." gives the words "I", "<fmt.text/>ed" and "it.", and the
        // middle word becomes the segments [FMT_TEXT, "ed"].
        for (String words : sentence.split(" ")) {
            matcher = pattern.matcher(words);
            if (matcher.matches()) {
                // An empty prefix or suffix is dropped, so no empty text view is made around the
                // blank.
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    segments.add(matcher.group(1));
                }
                segments.add(FMT_TEXT);
                if (!TextUtils.isEmpty(matcher.group(2))) {
                    segments.add(matcher.group(2));
                }
                continue;
            }
            // Words without a placeholder are kept as they are, including empty strings produced
            // by two spaces in a row.
            segments.add(words);
        }
        for (String segment : segments) {
            if (FMT_TEXT.equals(segment)) {
                ViewTextEditAnswerBinding editAnswerBinding = ViewTextEditAnswerBinding.inflate(LayoutInflater.from(parentConstraintLayout.getContext()), parentConstraintLayout, false);
                // Input is capped at 20 characters. The width comes from a dimension resource, so
                // the blank keeps a fixed size whatever is typed.
                editAnswerBinding.answer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                float editWidth = editAnswerBinding.answer.getContext().getResources().getDimension(ResourceIds.dimen.sentence_completion_answer_edit_width);
                editAnswerBinding.answer.setWidth((int) editWidth);
                editAnswerBinding.answer.setCanCopyPaste(false);
                // Each root gets a generated id because chainChildren references the children by
                // id.
                editAnswerBinding.getRoot().setId(View.generateViewId());
                parentConstraintLayout.addView(editAnswerBinding.getRoot());
                answerEdit = editAnswerBinding.answer;
                attachKeyboard(answerEdit);
            } else {
                ViewTextSentenceCompletionItemBinding textViewBinding = ViewTextSentenceCompletionItemBinding.inflate(LayoutInflater.from(parentConstraintLayout.getContext()), parentConstraintLayout, false);
                // Wrap-content sizing keeps each word only as wide as its text, so the flow can
                // fit several words per row.
                textViewBinding.text1.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                textViewBinding.text1.setText(segment);
                textViewBinding.getRoot().setId(View.generateViewId());
                parentConstraintLayout.addView(textViewBinding.getRoot());
            }
        }
        // Runs after every segment view has been added, so the flow covers them all.
        chainChildren(parentConstraintLayout);
    }

    private void setupQuestionPresentationView() {
        String sectionHeading = TextUtils.extractTitle(item);
        listener.setSectionHeaderText(sectionHeading);
        final Form.Item formItem;
        if (item.getDisplay().getForm() != null) {
            List<Form.Item> items = item.getDisplay().getForm().getItems();
            // Only the first form item is used; an empty item list would throw here.
            formItem = items.get(0);
            String markup = formItem.getMarkup();
            if (!TextUtils.isEmpty(markup)) {
                parseSentenceIntoEditAnswerLayout(markup, binding.sentence);
                // The progress label combines the item's question number with
                // maxQuestionsInSection through the d_of_d string.
                binding.progressText.setText(getString(ResourceIds.string.d_of_d, item.getDisplay().getQnum().intValue(), maxQuestionsInSection));
                binding.formattedAnswerView.setVisibility(View.VISIBLE);
                binding.formattedInstructionView.setVisibility(View.GONE);
                binding.next.setVisibility(View.VISIBLE);
                binding.next.setOnClickListener(v -> {
                    // Disabling the button before submitting stops repeated taps from sending the
                    // answer and finishing the item twice.
                    binding.next.setEnabled(false);
                    onAnswerItemClicked(getAnswerText());
                    handleItemDone();
                });
                listener.enableBottomLayout(false);
                // Depends on the markup containing a placeholder, since answerEdit is set only
                // then.
                answerEdit.requestFocus();
            } else {
                binding.formattedAnswerView.setVisibility(View.GONE);
                binding.formattedInstructionView.setVisibility(View.GONE);
                binding.next.setVisibility(View.GONE);
                listener.enableBottomLayout(false);
            }
            binding.bottomView.setVisibility(View.VISIBLE);
        } else {
            // Without a form, the first instruction cue is shown, and the group id decides which
            // layout builder receives it.
            String instruction = item.getDisplay().getInstructioncuelist().get(0);
            // Text inside fmt.title is skipped, as is any text that is exactly "..." or ".".
            TextLayoutSentenceBuilder.parseSentenceIntoLayout(TextUtils.stripReplaceFromHtmlTags(instruction, Collections.singletonList("fmt.b"), Collections.emptyList(), Collections.emptyList()), new SentenceLayoutBuilderFactory().createSentenceLayoutBuilder(item.getGroupId(), binding.formattedInstructionView), Arrays.asList("fmt.title"), Arrays.asList("...", "."));
            binding.bottomView.setVisibility(View.GONE);
            binding.formattedAnswerView.setVisibility(View.GONE);
            binding.formattedInstructionView.setVisibility(View.VISIBLE);
            binding.next.setVisibility(View.GONE);
            listener.enableBottomLayout(true);
            showTimer(false, -1);
            super.hideKeyboard();
        }
    }

    @Override
    protected String getAnswerText() {
        // Requires answerEdit to have been created by the markup parse.
        return answerEdit.getText().toString();
    }

    @Override
    protected ViewCountdownTimerBinding getTimerView() {
        return binding.timerView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSentenceCompletionViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        showTimer(false, -1);
    }

    @Override
    public void viewDidLoad() {
        setupQuestionPresentationView();
        // Uses the same form check as setupQuestionPresentationView, so the timer starts only for
        // items that show an answer field.
        if (item.getDisplay().getForm() != null) {
            startTimer();
        } else {
            performAction();
        }
    }
}
