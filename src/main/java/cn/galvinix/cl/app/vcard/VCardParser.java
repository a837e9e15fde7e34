/*
 * Turns a vCard text stream into callbacks on every added VCardInterpreter. parse first reads the
 * whole stream into logical lines through unfold. For each line it finds the unquoted colon and
 * builds a VCardProperty from the name and parameters with parseHeader. BEGIN:VCARD and END:VCARD
 * become entry boundaries; any other line gets its values from addValues and is handed on. Values
 * are split at unescaped semicolons and only then quoted-printable decoded with the line's
 * CHARSET; interpreters must be added before parse, and each callback reaches them in the order
 * they were added.
 */
package cn.galvinix.cl.app.vcard;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads vCard 2.1 and 3.0 text (UTF-8) and reports it to the added interpreters. Handles folded
 * lines (a leading space or tab continues the line before), quoted-printable values with soft line
 * breaks and their CHARSET, backslash escapes, and bare 2.1 parameters such as TEL;CELL.
 */
public class VCardParser {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final List<VCardInterpreter> interpreters = new ArrayList<>();

    public void addInterpreter(VCardInterpreter interpreter) {
        interpreters.add(interpreter);
    }

    public void parse(InputStream inputStream) throws IOException {
        // The bytes are always read as UTF-8; a CHARSET parameter only takes effect through
        // quoted-printable decoding in addValues.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, UTF8));
        for (VCardInterpreter i : interpreters) {
            i.onVCardStarted();
        }
        // The whole stream is read before any property is reported, so all logical lines are held
        // in memory at once.
        List<String> lines = unfold(reader);
        for (String line : lines) {
            int colon = findValueColon(line);
            // A line with no unquoted colon is skipped without any callback.
            if (colon < 0) {
                continue;
            }
            VCardProperty property = parseHeader(line.substring(0, colon));
            String rawValue = line.substring(colon + 1);
            String name = property.getName();
            // The name was upper-cased by VCardProperty, and the value is compared ignoring case
            // and surrounding spaces, so "begin:vcard " also opens an entry. A BEGIN or END with
            // any other value is reported as an ordinary property.
            if ("BEGIN".equals(name) && "VCARD".equalsIgnoreCase(rawValue.trim())) {
                for (VCardInterpreter i : interpreters) {
                    i.onEntryStarted();
                }
            } else if ("END".equals(name) && "VCARD".equalsIgnoreCase(rawValue.trim())) {
                for (VCardInterpreter i : interpreters) {
                    i.onEntryEnded();
                }
            } else {
                // The same property object is passed to every interpreter.
                addValues(property, rawValue);
                for (VCardInterpreter i : interpreters) {
                    i.onPropertyCreated(property);
                }
            }
        }
        for (VCardInterpreter i : interpreters) {
            i.onVCardEnded();
        }
    }

    /**
     * Joins folded lines and quoted-printable soft line breaks into logical lines.
     */
    private List<String> unfold(BufferedReader reader) throws IOException {
        List<String> lines = new ArrayList<>();
        StringBuilder current = null;
        boolean softBreak = false;
        String line;
        while ((line = reader.readLine()) != null) {
            // After a quoted-printable line that ended in "=", the next physical line is appended
            // whole, leading spaces included, since it is data and not a fold.
            if (current != null && softBreak) {
                current.append(line);
            } else if (current != null && line.length() > 0
                    && (line.charAt(0) == ' ' || line.charAt(0) == '\t')) {
                // A fold: exactly one leading space or tab is dropped, and the rest joins the
                // current line.
                current.append(line.substring(1));
            } else {
                if (current != null) {
                    lines.add(current.toString());
                }
                // A blank line ends the current logical line and is not kept. A following line
                // that starts with a space therefore begins a new logical line, space included.
                if (line.trim().length() == 0) {
                    current = null;
                    softBreak = false;
                    continue;
                }
                current = new StringBuilder(line);
            }
            // Recomputed after every physical line. For example,
            // "NOTE;ENCODING=QUOTED-PRINTABLE:ab=" followed by "cd" becomes
            // "NOTE;ENCODING=QUOTED-PRINTABLE:abcd", because the trailing "=" is removed.
            softBreak = isQuotedPrintable(current) && current.length() > 0
                    && current.charAt(current.length() - 1) == '=';
            if (softBreak) {
                current.setLength(current.length() - 1);
            }
        }
        if (current != null) {
            lines.add(current.toString());
        }
        return lines;
    }

    private boolean isQuotedPrintable(CharSequence line) {
        String s = line.toString();
        int colon = findValueColon(s);
        // Only the text before the value colon is searched, in upper case, so both
        // ENCODING=QUOTED-PRINTABLE and a bare 2.1 QUOTED-PRINTABLE match. Requiring colon > 0
        // excludes a line with no colon or one that starts with a colon.
        return colon > 0 && s.substring(0, colon).toUpperCase(Locale.US).contains("QUOTED-PRINTABLE");
    }

    /**
     * The colon that ends the name and parameters; colons inside double quotes do not count.
     */
    private int findValueColon(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                // Parameter values in double quotes may contain colons, so the quote state flips
                // on every double quote.
                quoted = !quoted;
            } else if (c == ':' && !quoted) {
                return i;
            }
        }
        return -1;
    }

    private VCardProperty parseHeader(String header) {
        // Example: "item1.TEL;TYPE=CELL,VOICE;PREF" gives the name TEL with parameters TYPE=CELL,
        // TYPE=VOICE and TYPE=PREF.
        String[] parts = header.split(";");
        String name = parts[0].trim();
        // Drops a group prefix; when there are several dots, only the text after the last one
        // stays.
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            name = name.substring(dot + 1);
        }
        VCardProperty property = new VCardProperty(name);
        for (int i = 1; i < parts.length; i++) {
            String param = parts[i].trim();
            if (param.length() == 0) {
                continue;
            }
            int eq = param.indexOf('=');
            if (eq < 0) {
                // A bare parameter has no name and is filed under TYPE, which is also where
                // addValues looks for a bare QUOTED-PRINTABLE.
                property.addParameter("TYPE", param);
            } else {
                String paramName = param.substring(0, eq).trim();
                // A comma list becomes one parameter entry per value, each with its surrounding
                // quotes removed.
                for (String v : param.substring(eq + 1).split(",")) {
                    property.addParameter(paramName, stripQuotes(v.trim()));
                }
            }
        }
        return property;
    }

    private String stripQuotes(String s) {
        // Quotes are removed only as a pair at both ends; a lone quote or inner quotes stay.
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    private void addValues(VCardProperty property, String rawValue) {
        String charset = "UTF-8";
        List<String> charsets = property.getParameters("CHARSET");
        if (!charsets.isEmpty()) {
            // Only the first CHARSET counts; without one, the decoded bytes are read as UTF-8.
            charset = charsets.get(0);
        }
        boolean qp = false;
        for (String enc : property.getParameters("ENCODING")) {
            if ("QUOTED-PRINTABLE".equalsIgnoreCase(enc)) {
                qp = true;
            }
        }
        for (String type : property.getParameters("TYPE")) {
            if ("QUOTED-PRINTABLE".equalsIgnoreCase(type)) {
                qp = true;
            }
        }
        // Split before decoding, so a semicolon written as =3B stays inside its part.
        for (String part : splitValue(rawValue)) {
            property.addValue(qp ? decodeQuotedPrintable(part, charset) : part);
        }
    }

    /**
     * Splits at semicolons not escaped by a backslash and resolves the escapes \; \, \n and \\.
     */
    private List<String> splitValue(String value) {
        List<String> parts = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A backslash makes the next character literal, except n or N, which become a newline.
            // A backslash as the very last character is kept as it is.
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                if (next == 'n' || next == 'N') {
                    sb.append('\n');
                } else {
                    sb.append(next);
                }
            } else if (c == ';') {
                // Example: "a\;b;;c" gives "a;b", "" and "c". Empty parts are kept so that
                // positions, as in N and ADR, stay in place; an empty value still gives one empty
                // part.
                parts.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }
        parts.add(sb.toString());
        return parts;
    }

    private String decodeQuotedPrintable(String value, String charset) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Two characters must follow the "="; an "=" too close to the end, or not followed by
            // two hex digits, is kept as a literal character.
            if (c == '=' && i + 2 < value.length()) {
                int hi = Character.digit(value.charAt(i + 1), 16);
                int lo = Character.digit(value.charAt(i + 2), 16);
                if (hi >= 0 && lo >= 0) {
                    // Example: "=3B" writes the single byte 0x3B and skips its two hex digits.
                    bytes.write((hi << 4) | lo);
                    i += 2;
                    continue;
                }
            }
            // Plain characters are written as their UTF-8 bytes and later decoded with charset
            // together with the escaped bytes.
            byte[] b = String.valueOf(c).getBytes(UTF8);
            bytes.write(b, 0, b.length);
        }
        try {
            return new String(bytes.toByteArray(), charset);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes.toByteArray(), UTF8);
        }
    }
}
