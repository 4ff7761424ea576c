/*
 * Android accessibility helpers that detect whether any accessibility service is enabled, move
 * spoken focus onto a view with given text, and make a view announce text.
 */
package com.evsara.versant.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public class AccessibilityUtils {

    public static boolean isTalkbackServiceActive(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing AccessibilityManager or disabled accessibility returns false before the
        // service list is queried.
        if (am == null || !am.isEnabled()) return false;

        List<AccessibilityServiceInfo> accessibilityServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.DEFAULT);
        // True when at least one enabled service matches the flag passed. Which service it is,
        // TalkBack or another, is not checked.
        return !accessibilityServices.isEmpty();
    }

    public static void notifyAnnouncementInAccessibilityMode(View view, String text) {
        // The description is set before the focus event is sent, so the event carries the new
        // text.
        view.setContentDescription(text);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    public static void playTalkBackText(View view, CharSequence text) {
        // Every override defers to super, so the delegate behaves like the default one. It still
        // replaces any delegate already set on the view.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);

            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
            }

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
            }

            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });

        // The announcement is sent regardless of the delegate installed above.
        view.announceForAccessibility(text);
    }
}
