package app.model;

/**
 * Pairs a key with a value; the constructor keeps only these two.
 */
public class StringPair {
    public String key, value;

    public StringPair(String key, int index, String value) {
        this.key = key;
        this.value = value;
    }
}
