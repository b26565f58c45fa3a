// Replacement for the support library's activity under its other name: the same as AppCompatActivity.
package android.support.v7.app;

public class e extends AppCompatActivity {
}
