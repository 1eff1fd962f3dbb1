// Stand-in for AppCompat's AlertController (the dialog's button state) under the name used by the
// button listener merged into ViewClickDispatcher kind 0.
package app.ui.events;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public class ActionHolder {
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public Message firstButtonMessage;
    public Message secondButtonMessage;
    public Message thirdButtonMessage;
    public Handler handler;
    public DialogInterface dialog;
}
