/*
 * Abstract base fragment for test item screens. On attach it takes the host as an
 * ItemControllerDelegate and reports finished items to it through handleItemDone. It keeps the
 * item's response list and one PausableTimer. Subclasses schedule and cancel timeouts with
 * postDelayed and cancelTimer, while the lifecycle methods pause it in onPause, resume it in
 * onResume and clear it in onDestroy. Helpers turn an item's cue lists into display text, and
 * prompts are played with this controller as the audio callback target.
 */
package com.evsara.versant.test.itemControllers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evsara.mdt.logger.Logger;
import com.evsara.mdt.media.AudioPlayerDelegates;
import com.evsara.mdt.media.MediaManager;
import com.evsara.mdt.resources.SystemResource;
import com.evsara.mdt.test.responses.Response;
import com.evsara.versant.test.VersantItem;
import com.evsara.versant.test.VersantTestMgr;
import com.evsara.versant.util.PausableTimer;
import com.evsara.versant.util.TextUtils;
import com.evsara.versant.viewControllers.fragment.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ItemController extends BaseFragment implements AudioPlayerDelegates {
    private ItemControllerDelegate delegate;
    private List<Response> responses;
    /**
     * Shared by every subclass timeout; only one set of pending callbacks exists per controller.
     */
    protected PausableTimer handler = new PausableTimer(true);

    /**
     * Clears the timer's waiting state and drops every pending callback, so no earlier timeout can
     * fire later.
     */
    void cancelTimer() {
        handler.clearWaiting();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Appends a newline after every instruction cue, e.g. ["A", "B"] gives "A\nB\n"; a null list
     * gives an empty string.
     */
    String extractInstructionalTextForSection(VersantItem versantItem) {
        StringBuilder instructionText = new StringBuilder();
        List<String> instructionList = versantItem.getDisplay().getInstructioncuelist();
        if (instructionList != null) {
            for (int i = 0; i < instructionList.size(); i++) {
                String inst = instructionList.get(i);
                instructionText.append(inst);
                instructionText.append("\n");
            }
        }

        return instructionText.toString();
    }

    /**
     * Joins the item cues with a blank line between them and none after the last, e.g. ["A", "B"]
     * gives "A\n\nB". A null cue list throws.
     */
    String getCueTextForSection(VersantItem item) {
        StringBuilder versantCueText = new StringBuilder();
        ArrayList<String> itemCueList = item.getDisplay().getItemcuelist();

        for (int cue = 0; cue < itemCueList.size(); cue++) {
            versantCueText.append(itemCueList.get(cue));

            if (cue < itemCueList.size() - 1) {
                versantCueText.append("\n\n");
            }
        }
        return versantCueText.toString();
    }

    public ItemControllerDelegate getDelegate() {
        return delegate;
    }

    /**
     * Instruction screens with qnum 0 or below keep only the title tag; numbered questions also
     * allow example and image tags.
     */
    CharSequence getInstructionalTextForSectionFormatted(VersantItem item) {
        String instructionText = extractInstructionalTextForSection(item);
        List<String> fmtTags = Collections.singletonList("fmt.title");
        if (Integer.valueOf(item.getDisplay().getQnum()) > 0)
            fmtTags = Arrays.asList("fmt.title", "fmt.examples", "fmt.img");

        // Inline images are scaled to 90% of the screen width
        CharSequence formattedText = TextUtils.formatVersantText(TextUtils.formatVersantHTML(instructionText, fmtTags), s -> {
            // Image names are looked up as test resources; an unknown name yields no drawable.
            SystemResource resource = VersantTestMgr.getInstance().getResourceMgr().getResource(s);
            if (resource != null) {
                Drawable image = Drawable.createFromPath(resource.getExecutionFilePath());
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // One scale factor keeps the aspect ratio: on a 1080-pixel screen a 600x400 image
                // gets scale 1.62 and bounds 972x648.
                float scale = screenWidth * 0.9f / image.getIntrinsicWidth();
                image.setBounds(0, 0, (int) (image.getIntrinsicWidth() * scale), (int) (scale * image.getIntrinsicHeight()));
                return image;
            }
            return null;
        });
        return formattedText;
    }

    public List<Response> getResponses() {
        return responses;
    }

    /**
     * Logs a timeout message whatever ended the item; after detach the delegate is null and no one
     * is told.
     */
    public void handleItemDone() {
        Logger.log(Logger.debug, "Item timed out");
        if (getDelegate() != null)
            getDelegate().itemControllerDidFinish(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement ItemControllerDelegate; any other context makes this cast throw.
        delegate = (ItemControllerDelegate) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears leftover waiting state when the view is recreated.
        handler.clearWaiting();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        handler.clearWaiting();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        delegate = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Pausing the timer here keeps a hidden item from timing out; onResume continues it.
        handler.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.resume();
    }

    void playConcurrentItemPromptWithFilePath(Uri uri) throws IOException {
        Logger.log(Logger.debug, "Playing {}", uri);
        // Passes this controller as the player callback target, so completion and marker events
        // come back to the subclass; concurrent playback is allowed.
        MediaManager.getInstance().playAudioWithPath_sender_allowConcurrent(getContext(), uri, this, true);
    }

    void postDelayed(Runnable r, int delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    public void setResponses(List responses) {
        this.responses = responses;
    }

    /**
     * Progress is hidden only for "pre" and "post" sections, compared ignoring case; a null
     * section type shows progress.
     */
    public boolean shouldShowProgress(VersantItem item) {
        String sectionType = item.getSectionType();
        return !"pre".equalsIgnoreCase(sectionType) && !"post".equalsIgnoreCase(sectionType);
    }

    public void eraseAndSwitchIcon() {
    }

    public void handleItemNext() {
    }

    public void nextButtonActions() {
    }

    public void pauseMiscTimers() {
    }

    public void resumeMiscTimers() {
    }

    public abstract void setMaxQuestionsInSection(int maxQuestionsInSection);
}
