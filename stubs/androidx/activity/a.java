// Stand-in for ComponentActivity (obfuscated a).
package androidx.activity;

public class a extends ComponentActivity {
}
