package base;

import androidx.appcompat.app.AppCompatActivity;

/** The app's screens' common base. */
public class BaseActivity extends AppCompatActivity {
}
