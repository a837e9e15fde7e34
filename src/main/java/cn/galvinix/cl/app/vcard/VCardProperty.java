/*
 * Holds one parsed content line; VCardParser fills it through the package-private add methods, and
 * interpreters read it through the public getters.
 */
package cn.galvinix.cl.app.vcard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One content line of a vCard: its name (group prefix dropped, upper case), its parameters and its
 * value, already decoded and split at the unescaped semicolons.
 */
public class VCardProperty {

    private final String name;
    /**
     * Parameter names in upper case. A vCard 2.1 bare parameter such as "WORK" is kept as TYPE.
     */
    private final List<String[]> parameters = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    VCardProperty(String name) {
        // Upper-casing with Locale.US keeps exact comparisons such as "FN".equals(name) in
        // VCardEntry working whatever the device locale is.
        this.name = name.toUpperCase(Locale.US);
    }

    void addParameter(String paramName, String paramValue) {
        // Pairs are kept in order and duplicates are allowed, so TYPE=HOME,WORK stores two TYPE
        // entries.
        parameters.add(new String[]{paramName.toUpperCase(Locale.US), paramValue});
    }

    void addValue(String value) {
        values.add(value);
    }

    public String getName() {
        return name;
    }

    /**
     * The values of one parameter, in the order they appeared; empty when it is absent.
     */
    public List<String> getParameters(String paramName) {
        List<String> result = new ArrayList<>();
        for (String[] p : parameters) {
            // Matching ignores case, so asking for "charset" also finds CHARSET.
            if (p[0].equalsIgnoreCase(paramName)) {
                result.add(p[1]);
            }
        }
        return result;
    }

    public List<String> getValueList() {
        // Returns the live list itself, so VCardEntry and PostalData keep the same object the
        // parser filled.
        return values;
    }

    /**
     * The value at index, or "" when the line has fewer parts.
     */
    public String getValue(int index) {
        return index < values.size() ? values.get(index) : "";
    }
}
