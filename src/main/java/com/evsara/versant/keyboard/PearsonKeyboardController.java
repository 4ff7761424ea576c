package com.evsara.versant.keyboard;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.TextViewCompat;

import com.evsara.versant.R;
import com.evsara.versant.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls a custom KeyboardView which is shown instead of the
 * system keyboard for every EditText inside contentView.
 * <br>
 * For each EditText inside contentView, a OnFocusChangeListener
 * is attached to show the keyboard when focused and to reset the
 * undo/redo history when focus is lost.
 */
public class PearsonKeyboardController {

    private static final int EDIT_TEXT_BOTTOM_MARGIN = 10;

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Custom negative codes. Any code not handled in onKey is inserted as a character.
     */
    private static final int KEYCODE_REDO = -96;

    private static final int KEYCODE_UNDO = -97;

    private static final int KEYCODE_TOGGLE_ABC = -99;

    private static final int KEYCODE_TOGGLE = -98;

    /**
     * Text ending with this sets the shift to CAPITAL after a key press, and when a letters
     * keyboard is set up.
     */
    private final String END_OF_SENTENCE = ". ";

    private boolean canSwitchToUppercase = false;

    /**
     * Bound to the looper of the thread that constructs this controller.
     */
    private Handler handler = new Handler();

    private List<KeyboardCallbacks> listeners = new ArrayList<>();

    /**
     * Despite its name, this only closes the double-tap window. A shift tap after the delay drops
     * CAPITAL to LOWERCASE instead of going to UPPERCASE.
     */
    private final Runnable shiftToUppercase = () -> canSwitchToUppercase = false;

    /**
     * Type of keyboards available for input
     */
    private enum Type {
        LETTERS(R.xml.keyboard_letters),
        NUMBERS(R.xml.keyboard_numbers),
        SYMBOLS_1(R.xml.keyboard_symbols_1),
        SYMBOLS_2(R.xml.keyboard_symbols_2);

        private int keyboardXml;

        Type(int keyboardXml) {
            this.keyboardXml = keyboardXml;
        }

        /**
         * Get instance of Keyboard depending on keyboard Type
         *
         * @param context context under which to create Keyboard object
         *
         * @return initialised instance of a Keyboard
         */
        Keyboard getKeyboard(Context context) {
            return new Keyboard(context, keyboardXml);
        }
    }

    /**
     * Possible states of shift button, based on which
     * the button image and current letters' case are managed.
     */
    private enum Shift{
        LOWERCASE(R.drawable.ic_baseline_keyboard_arrow_up_24, false),
        CAPITAL(R.drawable.ic_baseline_keyboard_arrow_up_24, true),
        UPPERCASE(R.drawable.ic_baseline_keyboard_capslock_24, true);

        private int drawableResource;

        private boolean shifted;

        Shift(int drawableResource, boolean shifted) {
            this.drawableResource = drawableResource;
            this.shifted = shifted;
        }

        /**
         * Get resource id of the image drawable
         * corresponding to the shift button
         * @return resource id for the shift button
         */
        int getDrawableResource() {
            return drawableResource;
        }

        /**
         * Indicate whether letters on the keyboard should be uppercase
         * @return true if letters on the keyboard should be displayed uppercase
         */
        boolean getShifted() {
            return shifted;
        }
    }

    private HistoryManager historyManager = new HistoryManager();

    private AudioManager audioManager;

    private Type currentKeyboardType = Type.LETTERS;

    private Keyboard currentKeyboard;

    private boolean isMultiline;

    private int originalSoftInputMode;

    /**
     * Container for all inputs
     */
    private ViewGroup contentView;

    /**
     * Custom keyboard
     */
    private KeyboardView keyboardView;

    /**
     * Current position of keyboard shift key
     */
    private Shift currentShiftState = Shift.LOWERCASE;

    private Activity activity;

    /**
     * History is cleared on focus loss, so undo in one field never replays another field's edits.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View V, boolean hasFocus) {
            if (hasFocus) {
                showKeyboard((EditText) V);
            } else {
                historyManager.reset();
            }
        }
    };

    /**
     * Reopens the keyboard after it was hidden while the field kept focus, because no new focus
     * change fires then.
     */
    private View.OnClickListener onEditTextClickListener = view -> {
        if (!isKeyboardVisible()) {
            showKeyboard((EditText) view);
        }
    };

    private KeyboardView.OnKeyboardActionListener onKeyboardActionListener = new OnKeyboardActionAdapter() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Keys are ignored unless an EditText holds window focus, for example while the
            // keyboard view itself is focused.
            EditText currentEditText = getFocusedEditText();
            if (currentEditText == null) {
                return;
            }

            Editable editable = currentEditText.getText();
            int currentPosition = currentEditText.getSelectionStart();
            int end = currentEditText.getSelectionEnd();

            switch (primaryCode) {
                // Delete button
                case Keyboard.KEYCODE_DELETE:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    // Only single-character deletes are recorded for undo. Deleting a selection is
                    // not recorded.
                    if (currentPosition > 0 && currentPosition == end) {
                        historyManager.onDelete(editable.toString());
                        editable.delete(currentPosition - 1, currentPosition);
                        currentEditText.setSelection(currentPosition - 1);
                    } else if (currentPosition != end) {
                        editable.delete(currentPosition, end);
                    }

                    break;

                // Done button
                case Keyboard.KEYCODE_DONE:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    // Multiline inserts the separator at the selection end and leaves the
                    // selection in place. Otherwise Next wins over Done, and Done and the fallback
                    // both hide the keyboard.
                    if (isMultiline) {
                        editable.insert(end, LINE_SEPARATOR);
                    } else {
                        int imeOptions = currentEditText.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                        if (imeOptions == EditorInfo.IME_ACTION_NEXT) {
                            currentEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                        } else if (imeOptions == EditorInfo.IME_ACTION_DONE) {
                            currentEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
                            hideKeyboard();
                        } else {
                            hideKeyboard();
                        }
                    }

                    break;

                // Keyboard mode change button
                case Keyboard.KEYCODE_MODE_CHANGE:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    toggleKeyboard();
                    break;

                // Keyboard switch button
                case KEYCODE_TOGGLE:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    toggleNumbersSymbols();
                    break;

                case KEYCODE_TOGGLE_ABC:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    setKeyboard(Type.LETTERS);
                    break;

                // Close keyboard button
                case Keyboard.KEYCODE_CANCEL:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    hideKeyboard();

                    break;

                // Shift button
                case Keyboard.KEYCODE_SHIFT:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    // LOWERCASE goes to CAPITAL and opens the timed window. CAPITAL inside the
                    // window goes to UPPERCASE. CAPITAL after the window, or UPPERCASE, goes to
                    // LOWERCASE.
                    if (currentShiftState != Shift.LOWERCASE
                            && (currentShiftState != Shift.CAPITAL || !canSwitchToUppercase)) {
                        setShift(Shift.LOWERCASE);
                        canSwitchToUppercase = false;
                        // Cancels the pending window close so an old timer cannot cut a later
                        // window short.
                        handler.removeCallbacks(shiftToUppercase);
                    } else {
                        setShift(getNextShiftState());
                        canSwitchToUppercase = true;

                        handler.removeCallbacks(shiftToUppercase);
                        handler.postDelayed(shiftToUppercase,
                                activity.getResources().getInteger(R.integer.shift_to_uppercase_delay_ms));
                    }

                    break;

                case KEYCODE_UNDO:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    String currentText = editable.toString();
                    String undoText = historyManager.onUndo(currentText);
                    // The whole text is replaced, so the selection must be set again below.
                    editable.replace(0, editable.length(), undoText);

                    if (undoText.length() > 0) {
                        // When undo restores longer text, the restored tail is selected. The end
                        // is clamped because input filters may have shortened what replace stored.
                        if (undoText.length() > currentText.length()) {
                            int newEndPos = undoText.length();
                            if (undoText.length() > editable.length()) {
                                newEndPos = editable.length();
                            }

                            currentEditText.setSelection(currentText.length(), newEndPos);
                        } else {
                            currentEditText.setSelection(undoText.length());
                        }
                    }

                    break;

                case KEYCODE_REDO:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);

                    String redoText = historyManager.onRedo(editable.toString());

                    editable.replace(0, editable.length(), redoText);

                    if (redoText.length() > 0) {
                        currentEditText.setSelection(editable.length());
                    }


                    break;

                default:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    // Must run before insertion: pending undone chunks become redo cut points.
                    historyManager.onNewChar();

                    // Read before inserting; afterwards the length has already grown.
                    boolean atEnd = currentPosition == editable.length();

                    // The cast keeps only the low 16 bits, so codes must fit in one UTF-16 unit.
                    char code = (char) primaryCode;

                    String newCharacter = Character.toString(code);

                    boolean shift = currentKeyboard.isShifted();

                    // Upper-cases letters only, and only while the Keyboard is shifted (CAPITAL or
                    // UPPERCASE).
                    if (shift && Character.isLetter(code)) {
                        newCharacter = newCharacter.toUpperCase();
                    }

                    if (currentPosition == end) {
                        editable.insert(currentPosition, newCharacter);
                    } else {
                        editable.replace(currentPosition, end, newCharacter);
                    }

                    // At the end, the caret follows the actual length even if filters changed it;
                    // otherwise it goes one past the insert point.
                    currentEditText.setSelection(atEnd ? editable.length() : currentPosition + 1);

                    // CAPITAL applies to one letter only; UPPERCASE stays on.
                    if (currentShiftState == Shift.CAPITAL) {
                        setShift(Shift.LOWERCASE);
                    }

                    String text = editable.toString();
                    // Checked after the one-shot reset, so typing ". " turns CAPITAL back on for
                    // the next sentence.
                    if (text.endsWith(END_OF_SENTENCE)) {
                        setShift(Shift.CAPITAL);
                    }
            }
        }
    };

    /**
     * Adjust contentView position in order to fit currently focused EditText
     * in the view above the keyboard.
     *
     * @param editText
     *      Currently focused EditText to adjust contentView position for
     */
    private void adjustContentView(EditText editText) {
        // Must be checked before resize: ADJUST_NOTHING (0x30) contains the ADJUST_RESIZE bit
        // (0x10), so the resize test alone would also match it.
        if (isAdjustNothingSet()) {
            return;
        }

        if (isAdjustResizeSet()) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();

            // Shrinks only while still MATCH_PARENT, so repeated calls don't subtract the keyboard
            // height twice. resetResize restores it.
            if (layoutParams.height == MATCH_PARENT) {
                layoutParams.height = contentView.getHeight() - keyboardView.getHeight();
                contentView.setLayoutParams(layoutParams);
            }
            return;
        }

        int[] editTextLocation = WidgetUtils.getLocationOnScreen(editText);
        int[] keyboardLocation = WidgetUtils.getLocationOnScreen(keyboardView);

        int editTextBottomY = editTextLocation[1] + editText.getHeight();
        int keyboardTopY = keyboardLocation[1];

        if (keyboardTopY < editTextBottomY + EDIT_TEXT_BOTTOM_MARGIN) {
            // Example: field bottom 1500, keyboard top 1400, margin 10 gives a translation of
            // -110.
            float translationY = -(editTextBottomY - keyboardTopY + EDIT_TEXT_BOTTOM_MARGIN);
            contentView.setTranslationY(translationY);
        } else {
            resetTranslation();
        }
    }

    /**
     * Applies a listener to {@code keyboardView}
     * that sets bottom padding to display
     * keyboard above navigation bar
     *
     * @param keyboardView View of keyboard that solves
     *                     the bottom padding issue
     */
    private void applyBottomSystemBarInset(KeyboardView keyboardView) {
        ViewCompat.setOnApplyWindowInsetsListener(keyboardView, (v, insets) -> {
            int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()).bottom;

            // Padding is set only when it differs, avoiding a new layout pass every time insets
            // are dispatched.
            if(v.getPaddingBottom() != bottomInset) {
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset);
            }

            return insets;
        });
    }

    /**
     * Attach listener to view that is the child of contentView
     *
     * @param editText
     *      EditText to attach
     */
    private void attachKeyboard(EditText editText) {
        Context context = contentView.getContext();
        boolean isExternalKeyboardConnected = ViewUtils.isExternalKeyboardConnected(context);

        // Checked only at attach time. With an external keyboard, the field keeps system input
        // unchanged.
        if (!isExternalKeyboardConnected) {
            editText.setOnFocusChangeListener(onFocusChangeListener);
            editText.setOnClickListener(onEditTextClickListener);

            editText.setShowSoftInputOnFocus(false);

            // Filters are read before the input type and selectable changes and re-applied after
            // them, so the field ends with the filters it had.
            InputFilter[] filters = editText.getText().getFilters();

            int inputType = editText.getInputType();

            // Add InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS flag to InputType int variable
            inputType |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;

            // Set modified InputType
            editText.setInputType(inputType);

            editText.setTextIsSelectable(true);
            editText.getText().setFilters(filters);
        }
    }

    /**
     * Recursively attach listener to every EditText in ViewGroup
     *
     * @param v
     *      ViewGroup to search for EditViews
     */
    private void attachKeyboardRecursively(ViewGroup v) {
        // Only covers EditTexts present now; views added later need attachToView.
        for (int i = 0, count = v.getChildCount(); i < count; i++) {
            View childView = v.getChildAt(i);
            if (childView instanceof ViewGroup) {
                attachKeyboardRecursively((ViewGroup) childView);
            } else if (childView instanceof EditText) {
                attachKeyboard((EditText) childView);
            }
        }
    }

    /**
     * Initialises the keyboard layout so that its
     * buttons are inflated and set up with a listener
     * attachment.
     */
    @SuppressLint("InflateParams")
    private KeyboardView createKeyboardView() {
        // With a null root, layout params from the XML are dropped; init supplies its own.
        KeyboardView keyboardView = (KeyboardView)
                LayoutInflater.from(activity).inflate(R.layout.view_keyboard, null, false);

        keyboardView.setVisibility(View.VISIBLE);

        keyboardView.setOnKeyboardActionListener(onKeyboardActionListener);

        keyboardView.setPreviewEnabled(false);

        keyboardView.setFocusable(true);
        keyboardView.setFocusableInTouchMode(true);

        applyBottomSystemBarInset(keyboardView);

        return keyboardView;
    }

    /**
     * Get currently focused EditText
     *
     * @return Currently focused EditText
     */
    private EditText getFocusedEditText() {
        // null when nothing is focused or the focus is not an EditText.
        View currentFocus = activity.getWindow().getCurrentFocus();

        if (!(currentFocus instanceof EditText)) {
            return null;
        }

        return (EditText) currentFocus;
    }

    /**
     * Get next state of keyboard shift key.
     * Should be used only for toggling e.g. there is no
     * direct transition from LOWERCASE to UPPERCASE
     *
     * @return Next state of keyboard shift key
     */
    private Shift getNextShiftState() {
        switch (currentShiftState) {
            case CAPITAL:
                return Shift.UPPERCASE;
            case UPPERCASE:
                return Shift.LOWERCASE;
            case LOWERCASE:
                return Shift.CAPITAL;
            default:
                // A null state throws NullPointerException at the switch and never reaches
                // default.
                return null;
        }
    }

    /**
     * Hide the custom keyboard view and reset contentView
     * position to its original location.
     */
    private void hideKeyboard() {
        resetTranslation();
        resetResize();

        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);

        // Posted so listeners run after the layout pass that applies GONE.
        keyboardView.post(() -> notifyKeyboardVisibility(false));
    }

    private boolean isAdjustNothingSet() {
        return (originalSoftInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }

    private boolean isAdjustResizeSet() {
        return (originalSoftInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    /**
     * Check whether currently edited text should be capitalised upon initial display of keyboard.
     * If so, shift key gets set to capital without delay so there's no need to tap shift.
     *
     * @return True if current text should be capitalised false otherwise
     */
    private boolean isEditTextCapitalized() {
        TextView editText = getFocusedEditText();

        if (editText == null) {
            return false;
        }

        // Only CAP_SENTENCES counts; the words and characters capitalisation flags do not.
        return (editText.getInputType() & InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                == InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
    }

    /**
     * True for empty text or text ending in END_OF_SENTENCE. False when no EditText is focused.
     */
    private boolean isEditTextEmpty() {
        EditText editText = getFocusedEditText();

        if (editText == null) {
            return false;
        }

        String editTextValue = editText.getText().toString();
        return editTextValue.isEmpty() || editTextValue.endsWith(END_OF_SENTENCE);
    }

    /**
     * Indicates whether custom keyboard is currently visible.
     *
     * @return true if custom keyboard visible false otherwise
     */
    private boolean isKeyboardVisible() {
        // false before init creates the view.
        return keyboardView != null && keyboardView.getVisibility() == View.VISIBLE;
    }

    private void notifyKeyboardVisibility(boolean isVisible) {
        // A listener that adds or removes listeners from inside its callback causes
        // ConcurrentModificationException.
        for (KeyboardCallbacks callback : listeners) {
            if (isVisible) {
                callback.onKeyboardShown(keyboardView);
            } else {
                callback.onKeyboardHidden(keyboardView);
            }
        }
    }

    /**
     * Reset contentView height to match_parent.
     */
    private void resetResize() {
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Applied on every hide, even when adjustContentView never changed the height.
        layoutParams.height = MATCH_PARENT;

        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Reset translation done on contentView
     */
    private void resetTranslation() {
        contentView.setTranslationY(0f);
    }

    /**
     * Set instance of keyboard based on desired type (e.g. Letters, Numbers, Symbols...)
     *
     * @param type - Type of keyboard (can be one of Type enum)
     */
    private void setKeyboard(Type type) {
        currentKeyboardType = type;
        // A fresh Keyboard is built on every switch, so its shifted flag and key icons start from
        // the XML. currentShiftState is not re-applied, except below.
        currentKeyboard = currentKeyboardType.getKeyboard(activity);

        if (currentKeyboardType == Type.LETTERS && isEditTextEmpty() && isEditTextCapitalized()) {
            setShift(Shift.CAPITAL);
        } else if (currentKeyboardType == Type.LETTERS) {
            setShift(currentShiftState);
        }

        // Set after setShift, which edits the new Keyboard before it reaches the view.
        keyboardView.setKeyboard(currentKeyboard);
    }

    /**
     * Recursively attach listener to view and its children
     *
     * @param view
     *      View to attach listener
     */
    private void setListeners(View view) {
        if (view instanceof ViewGroup) {
            attachKeyboardRecursively((ViewGroup) view);
        } else if (view instanceof EditText) {
            attachKeyboard((EditText) view);
        }
    }

    /**
     * Set shift state of keyboard letters,
     * possible states include:
     * 1) no capitalized letters
     * 2) capitalize next letter
     * 3) capitalize all letters
     *
     * Typically capitalize next letter after first
     * shift press and capitalize all letters if shift
     * pressed again within certain time limit
     *
     */
    private void setShift(Shift shift) {
        currentShiftState = shift;

        // onKey reads this flag through isShifted to decide upper-casing.
        currentKeyboard.setShifted(shift.getShifted());

        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            // The shift key is recognised by its first code only.
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key.icon = ContextCompat.getDrawable(activity, currentShiftState.getDrawableResource());
            }
        }

        keyboardView.invalidateAllKeys();
    }

    /**
     * Select the keyboard type for the given EditText
     * and change keyboard view to visible.
     *
     * @param editText
     *      EditText to display
     */
    private void showKeyboard(EditText editText) {

        int inputType = editText.getInputType();
        int lineCount = TextViewCompat.getMaxLines(editText);

        // A multi-line field showing one line is treated as single line, so Done runs its editor
        // action instead of inserting a separator.
        if ((inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE) == InputType.TYPE_TEXT_FLAG_MULTI_LINE && lineCount > 1) {
            isMultiline = true;
        } else {
            isMultiline = false;
        }

        // Input classes are values, not flags: phone (3) passes the text test, and datetime (4)
        // matches neither, so the previous keyboard stays.
        if ((inputType & InputType.TYPE_CLASS_TEXT) == InputType.TYPE_CLASS_TEXT) {
            setKeyboard(Type.LETTERS);
        } else if ((inputType & InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER) {
            setKeyboard(Type.NUMBERS);
        }

        // The icon lives on the current Keyboard only; a later type switch rebuilds it from the
        // XML.
        for (Keyboard.Key key : currentKeyboard.getKeys()) {
            if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                if (isMultiline) {
                    key.icon = ContextCompat.getDrawable(activity, R.drawable.ic_baseline_keyboard_return_24);
                }
                else {
                    key.icon = ContextCompat.getDrawable(activity, R.drawable.ic_baseline_done_24);
                }
            }
        }

        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);

        // Posted so positions and heights are measured after the view becomes visible.
        keyboardView.post(() -> adjustContentView(editText));
        keyboardView.post(() -> notifyKeyboardVisibility(true));
    }

    /**
     * Cycle through numbers, letters and symbols keyboard types
     */
    private void toggleKeyboard() {
        // Order: NUMBERS, LETTERS, SYMBOLS_1, SYMBOLS_2, then back to NUMBERS.
        if (currentKeyboardType == Type.NUMBERS) {
            setKeyboard(Type.LETTERS);
        } else if (currentKeyboardType == Type.LETTERS) {
            setKeyboard(Type.SYMBOLS_1);
        } else if (currentKeyboardType == Type.SYMBOLS_1) {
            setKeyboard(Type.SYMBOLS_2);
        } else if (currentKeyboardType == Type.SYMBOLS_2) {
            setKeyboard(Type.NUMBERS);
        }
    }

    /**
     * Cycle through numbers and symbols keyboard types
     */
    private void toggleNumbersSymbols() {
        // LETTERS is left unchanged here.
        if (currentKeyboardType == Type.NUMBERS) {
            setKeyboard(Type.SYMBOLS_1);
        } else if (currentKeyboardType == Type.SYMBOLS_1) {
            setKeyboard(Type.SYMBOLS_2);
        } else if (currentKeyboardType == Type.SYMBOLS_2) {
            setKeyboard(Type.NUMBERS);
        }
    }

    /**
     * Add new listener, that will be notified whenever
     * one of keyboard state changes (visibility, focus etc.)
     *
     * @param listener listener to be fired on state changes
     */
    public void addListener(KeyboardCallbacks listener) {
        listeners.add(listener);
    }

    /**
     * Use this for EditTexts added after init.
     */
    public void attachToView(View view) {
        setListeners(view);
    }

    /**
     * Hide the system default keyboard and initialise the custom
     * keyboard in order to allow the application to provide its
     * own keyboard rather than the default system keyboard.
     *
     * @param activity
     *      Context around which keyboard should be initialised
     */
    public void init(Activity activity) {
        this.activity = activity;

        Window window = activity.getWindow();

        // The original mode is stored before changing it, so the adjust checks see the activity's
        // own setting.
        originalSoftInputMode = window.getAttributes().softInputMode;
        // 0xF0 is the adjust mask: the adjust mode is kept and the state is forced to hidden.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | (originalSoftInputMode & 0xF0));

        ViewGroup contentViewWrapper = activity.findViewById(android.R.id.content);
        // Animates the keyboard showing and hiding inside the content frame.
        contentViewWrapper.setLayoutTransition(new LayoutTransition());

        // The content view must already be set, or getChildAt(0) returns null.
        contentView = (ViewGroup) contentViewWrapper.getChildAt(0);

        KeyboardView keyboardView = createKeyboardView();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM
        );

        // Gravity.BOTTOM overlays the keyboard on the content instead of stacking below it.
        contentViewWrapper.addView(keyboardView, layoutParams);

        ViewCompat.requestApplyInsets(keyboardView);

        // Must be assigned before setListeners and any show. isInitialized depends on it.
        this.keyboardView = keyboardView;

        setListeners(contentView);

        // Needed by every key press. Keys arriving before this line would hit a null field.
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isInitialized() {
        return keyboardView != null;
    }

    /**
     * If custom keyboard is visible then hide it and await further
     * input. Otherwise normal back handling.
     *
     * @return
     *      True if custom keyboard was visible and got hidden.
     *      False to fall back on normal system handling.
     */
    public boolean onBackPressed() {
        // Close keyboard if it is showing
        if (isKeyboardVisible()) {
            hideKeyboard();
            return true;
        }

        return false;
    }

    /**
     * Remove listener, that will no longer be notified about
     * keyboard state changes
     *
     * @param listener listener to be removed
     */
    public void removeListener(KeyboardCallbacks listener) {
        listeners.remove(listener);
    }
}
