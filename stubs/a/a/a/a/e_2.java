// Replacement for an HTTP header (name and value), copied from the served
// cz.msebera.android.httpclient.Header by com.b.a.a.c_2.
package a.a.a.a;

public class e_2 {
    private final String name;
    private final String value;

    public e_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
