// Stand-in for AppCompat's AlertController (not public in the library): the dialog's button state
// that the button listener merged into ViewClickDispatcher kind 0 reads.
package appcompat;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public class AlertController {
    public Button buttonPositive;
    public Button buttonNegative;
    public Button buttonNeutral;
    public Message buttonPositiveMessage;
    public Message buttonNegativeMessage;
    public Message buttonNeutralMessage;
    public Handler handler;
    public DialogInterface dialog;
}
