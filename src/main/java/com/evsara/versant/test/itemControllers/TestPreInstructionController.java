/*
 * Shows a pre-section instruction page. extractPreSection builds a Page from the item: title from
 * the countercue content, description from the first instruction cue, button markup, and
 * play-action file paths. onViewCreated puts the title in the host header, shows the formatted
 * description and adds one button per entry. The audio files play one after another through
 * MediaManager, and each completion or marker callback advances currentPlayActionIndex. Once the
 * files run out, the buttons are revealed, or the item finishes if there are none. Playback waits
 * for VersantTestMgr to report the VRM camera ready, with a 3-second fallback and a retry hook
 * that restarts from the first file.
 */
package com.evsara.versant.test.itemControllers;

import android.content.Context;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.MediaManager;
import com.evsara.versant.ResourceIds;
import com.evsara.versant.databinding.FragmentTestPreInstructionsBinding;
import com.evsara.versant.test.VersantItem;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.test.representation.alternateImplementation.Action;
import com.evsara.versant.test.representation.alternateImplementation.Display;
import com.evsara.versant.test.representation.alternateImplementation.PlayAction;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.viewControllers.OnControllerFragmentInteractionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestPreInstructionController extends ItemController{
    private static final String VERSANT_ITEM_PARAM = "VersantItem_object";

    /**
     * Working copy of the files being played, read by index in playNextAction.
     */
    private final ArrayList<String> playActions = new ArrayList<>();
    private int currentPlayActionIndex = 0;
    private FragmentTestPreInstructionsBinding binding;
    private OnControllerFragmentInteractionListener mListener;
    // Play actions of the current page, kept so that playback can be restarted from the beginning.
    private ArrayList<String> pendingPagePlayActions;


    /**
     * Only the item is stored in the arguments; responseStorageFolder is not kept.
     */
    public static ItemController createInstance(VersantItem item, String responseStorageFolder){
        TestPreInstructionController itemController = new TestPreInstructionController();
        Bundle args = new Bundle();
        args.putSerializable(VERSANT_ITEM_PARAM,item);
        itemController.setArguments(args);
        return itemController;
    }

    /**
     * Returns null for items that fail isPresectionItem, and onViewCreated dereferences the
     * result, so only pre-section items may be shown here. Only PlayAction entries become media
     * files, in their original order.
     */
    private Page extractPreSection(VersantItem item) {
        Page page = null;
        if (this.isPresectionItem(item)) {
            Display display = item.getDisplay();
            String pageTitle = null;
            if(display.getCountercue() != null && display.getCountercue().containsKey("content")){
                pageTitle = display.getCountercue().get("content").toString();
            }
            ArrayList<String> displayButtons = new ArrayList<>();
            if(null != display.getButtons() && !display.getButtons().isEmpty() ){
                for(String buttonText: display.getButtons() ){
                    displayButtons.add(buttonText);
                }
            }
            String description = null;
            if(display.getInstructioncuelist() != null ){
                // Only the first instruction cue becomes the description; without a cue list it
                // stays null.
                description = display.getInstructioncuelist().get(0);
            }
            ArrayList<String> mediaFiles = new ArrayList<>();
            {
                if(item.getActions() != null ){
                    for(Action action: item.getActions() ){
                        if(action instanceof PlayAction){
                            mediaFiles.add(((PlayAction)action).getFilePath());
                        }
                    }
                }
            }
            page = new Page(pageTitle, description,displayButtons,mediaFiles);
        }
        return page;
    }

    private boolean hasActionsOrButtons(VersantItem item) {

        return (item.getActions() != null && !item.getActions().isEmpty()) ||
                (item.getDisplay().getButtons() != null && !item.getDisplay().getButtons().isEmpty());
    }

    private boolean isPresectionItem(VersantItem item) {
        // All three must hold: section type "pre", a group id other than 8, and at least one
        // action or button.
        return "pre".equals(item.getSectionType()) && 8 != item.getGroupId() && hasActionsOrButtons(item);
    }

    private void onTestPreInstructionButtonClick(String buttonText) {
        // The button text is ignored, so any button finishes the item.
        handleItemDone();
    }

    private void onTestPreInstructionPlayActionCompletion() {
        // Reached when the index passes the end of the list. The page waits for a button tap if it
        // has buttons, and finishes at once otherwise.
        if (binding.buttons.getChildCount() > 0) {
            binding.buttons.setVisibility(View.VISIBLE);
        } else {
            handleItemDone();
        }
    }

    private void onTestPreInstructionPlayActionStarted() {
        mListener.enableSpeakerIndicatorView(true);
        mListener.enableMicIndicatorView(false);
    }

    private void playActions(ArrayList<String> actions) {
        // An empty list is ignored and leaves the previous state alone. Otherwise the files are
        // copied into playActions and playback restarts at index 0.
        if (!actions.isEmpty()){
            playActions.clear();
            playActions.addAll(actions);
            currentPlayActionIndex = 0;
            playNextAction();
        }
    }

    private void playNextAction() {
        String action = null;
        try {
            // With two files, index 0 plays the first one. Its callback moves to index 1 and plays
            // the second, and the next callback reaches 2, which is past the end, so the
            // completion handler runs.
            action = currentPlayActionIndex < playActions.size() ?
                    playActions.get(currentPlayActionIndex) :
                    null;
            if (action != null) {
                // This controller is passed as the sender, and the onCompletion and
                // onMarkerReached overrides advance the index.
                MediaManager.getInstance().playAudioWithPath_sender_allowConcurrent(requireContext().getApplicationContext(), Uri.parse(action), this, true);
                onTestPreInstructionPlayActionStarted();
            } else {
                onTestPreInstructionPlayActionCompletion();
            }
        } catch (IOException e) {
            Logger.log(Logger.error, "Error while playing audio action!");
            // Skip the failed action and continue with the next one.
            currentPlayActionIndex++;
            playNextAction();
        }
    }

    /**
     * Stops any playing audio and restarts the pending play actions of the page from the beginning.
     */
    private void retryPreSectionPlayback() {
        // Nothing is retried before onViewCreated has set the list, or when the page has no audio.
        if (pendingPagePlayActions == null || pendingPagePlayActions.isEmpty()) {
            return;
        }
        // Stopping all audio first keeps the old file from overlapping the restarted sequence.
        MediaManager.getInstance().stopAll();
        currentPlayActionIndex = 0;
        playActions(pendingPagePlayActions);
    }

    /**
     * For a VRM test whose camera use cases are not bound yet, posts a 3-second fallback that
     * marks the camera as ready if it is still not bound by then, so that the callbacks
     * registered via {@link VersantTestMgr#runWhenVrmCameraReady} run and playback starts anyway.
     *
     * @param rootView any attached view used to post the delayed callback
     */
    private void scheduleVrmPlaybackFallback(View rootView) {
        if (!VersantTestMgr.getInstance().isVRMTest()
                || VersantTestMgr.getInstance().isVrmCameraUseCasesBound()) {
            return; // not a VRM test, or camera already bound — nothing to do
        }
        // The check runs again after 3 seconds, so if the camera was bound in the meantime,
        // nothing happens.
        rootView.postDelayed(() -> {
            if (!VersantTestMgr.getInstance().isVrmCameraUseCasesBound()) {
                Logger.log(Logger.warn,
                        "VRM camera not bound in time; starting pre-section audio anyway");
                VersantTestMgr.getInstance().notifyVrmCameraUseCasesBound();
            }
        }, 3_000L);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise attaching fails immediately.
        if (context instanceof OnControllerFragmentInteractionListener) {
            mListener = (OnControllerFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context
                    + " must implement OnControllerFragmentInteractionListener");
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Either this callback or onMarkerReached ends the current file and moves to the next one.
        currentPlayActionIndex++;
        playNextAction();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTestPreInstructionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Unregisters the playback retry callback and drops the listener.
     */
    @Override
    public void onDetach() {
        // Clears the hook so VersantTestMgr no longer calls back into a controller whose listener
        // is being dropped.
        VersantTestMgr.getInstance().setPreSectionPlaybackRetry(null);
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        currentPlayActionIndex++;
        playNextAction();
    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The item comes from the arguments written by createInstance, under the same key.
        final VersantItem currentItem = (VersantItem) getArguments().getSerializable(VERSANT_ITEM_PARAM);
        Page page = extractPreSection(currentItem);
        final List<String> tags = Arrays.asList("fmt.title", "fmt.examples", "fmt.img");
        mListener.setSectionHeaderText(page.title);
        Spanned text = Html.fromHtml(TextUtils.formatVersantHTML(page.description, tags));
        binding.testInstructionTextView.setText(text);
        ArrayList<String> buttonTexts = page.buttons;
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for(String buttonText: buttonTexts ){
            Button button = (Button) inflater.inflate(ResourceIds.layout.view_pre_instruction_button, binding.buttons, false);
            // The label is the "name" attribute of the button's fmt.button element, and the same
            // value is stored as the view tag.
            String buttonName = TextUtils.getElementAttribute(buttonText, "fmt.button", "name");
            button.setText(buttonName);
            binding.buttons.addView(button);
            button.setTag(buttonName);
            button.setOnClickListener(v -> {
                // Disabling the tapped button stops repeated taps from finishing the item more
                // than once.
                v.setEnabled(false);
                onTestPreInstructionButtonClick(buttonName);
            });
        }
        pendingPagePlayActions = page.playActions;
        if (!pendingPagePlayActions.isEmpty()) {
            // The retry hook and the camera wait are registered only when the page has audio, so
            // pages without audio leave VersantTestMgr untouched.
            VersantTestMgr.getInstance().setPreSectionPlaybackRetry(() -> {
                retryPreSectionPlayback();
            });
            // Playback starts once the VRM camera is ready.
            VersantTestMgr.getInstance().runWhenVrmCameraReady(() -> {
                playActions(pendingPagePlayActions);
            });
            scheduleVrmPlaybackFallback(view);
        }
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {

    }

    @Override
    public void setMaxQuestionsInSection(int maxQuestionsInSection) {

    }

    /**
     * Holds one page's extracted content; every field is set once in the constructor.
     */
    private class Page {
        private final String title;
        private final String description;
        private final ArrayList<String> buttons;
        private final ArrayList<String> playActions;

        Page(String title, String description, ArrayList<String> buttons, ArrayList<String> playActions){
            this.title = title;
            this.description = description;
            this.buttons = buttons;
            this.playActions = playActions;
        }
    }
}
