/*
 * Shows AlertDialogs of two kinds: one with only an OK button, and a question with a negative and
 * a positive button. The resource-id overloads read their text through the given context and then
 * call the text overloads. The context must be able to show a dialog, such as an activity.
 */
package net.fentalio.framework.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageUtils {
    public static void showOkMessageBox(Context context, int titleId, int msgId) {
        showOkMessageBox(context, context.getText(titleId), context.getText(msgId));
    }

    public static void showOkMessageBox(Context context, CharSequence title, CharSequence msg) {
        // With a null listener, tapping OK only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showQuestionMessageBox(Context context, int msgId,
                                              int noTextId, DialogInterface.OnClickListener noListener,
                                              int yesTextId, DialogInterface.OnClickListener yesListener) {
        showQuestionMessageBox(context, context.getText(msgId), context.getText(noTextId), noListener,
                context.getText(yesTextId), yesListener);
    }

    public static void showQuestionMessageBox(Context context, CharSequence msg,
                                              CharSequence noText, DialogInterface.OnClickListener noListener,
                                              CharSequence yesText, DialogInterface.OnClickListener yesListener) {
        // The no text goes on the negative button and the yes text on the positive one, so the
        // platform places them in its usual order. Either listener may be null, and the button
        // then only dismisses.
        new AlertDialog.Builder(context).setMessage(msg)
                .setNegativeButton(noText, noListener)
                .setPositiveButton(yesText, yesListener).show();
    }
}
