// Stand-in for the DroidDialog library's builder (com.droidbyme.dialoglib.DroidDialog.Builder), which no
// registry here serves. Fields as the app sets them: a context, b icon, c title, d content, e cancelable,
// f cancelable on touch outside, g/h positive text and listener, i/j negative text and listener,
// k neutral listener, l/m/n title background, icon tint and button text colours.
package S0;

import android.content.Context;

public class b_2 {
    public Context a;
    public int b;
    public String c;
    public String d;
    public boolean e;
    public boolean f;
    public String g;
    public dialogs.DialogCallback h;
    public String i;
    public dialog.DialogCallback j;
    public dialogs.DialogCallback k;
    public int l;
    public int m;
    public int n;
}
