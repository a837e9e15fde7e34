/*
 * Collects the properties of one vCard into contact data. A caller hands each VCardProperty to
 * addProperty, which picks a field by the property name, and then reads the results through the
 * getters. Multi-part values are trimmed and joined with spaces by joinNonEmpty. N and ADR instead
 * keep their separate parts, so that getDisplayName and PostalData.getFormattedAddress can put
 * them in order. Each list is created on the first property of its kind, so a getter returns null
 * when the card had none.
 */
package cn.galvinix.cl.app.vcard;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact data gathered from the properties of a vCard: name, organizations with titles,
 * phones, emails, postal addresses and instant-messaging (QQ) accounts.
 */
public class VCardEntry {

    /**
     * Set only from FN; when it is null or empty, getDisplayName builds the name from nameParts
     * instead.
     */
    private String formattedName;
    /**
     * N parts: family, given, middle, prefix, suffix.
     */
    private List<String> nameParts;
    /**
     * ORG and TITLE share this list so a company and a title written next to each other land in
     * one entry. For example, ORG, ORG, TITLE gives two entries with the title on the second.
     * TITLE then ORG gives one entry holding both. ORG, TITLE, TITLE gives a second entry that has
     * a title and no company.
     */
    private List<OrganizationData> organizations;
    private List<PhoneData> phones;
    private List<EmailData> emails;
    private List<PostalData> postalAddresses;
    private List<ImData> imAccounts;

    public void addProperty(VCardProperty property) {
        String name = property.getName();
        // All value parts, blank ones dropped, trimmed and joined with spaces; for example,
        // ORG:Company;Sales gives "Company Sales".
        String value = joinNonEmpty(property.getValueList(), " ");
        if ("FN".equals(name)) {
            // Only the first part is kept, and a later FN replaces an earlier one.
            formattedName = property.getValue(0).trim();
        } else if ("N".equals(name)) {
            // Keeps the property's own list, so getDisplayName can pick parts by position.
            nameParts = property.getValueList();
        } else if ("ORG".equals(name)) {
            if (organizations == null) {
                organizations = new ArrayList<>();
            }
            // A TITLE read before its ORG already made an entry; the company fills that one.
            OrganizationData last = organizations.isEmpty() ? null : organizations.get(organizations.size() - 1);
            if (last != null && last.company == null) {
                last.company = value;
            } else {
                organizations.add(new OrganizationData(value, null));
            }
        } else if ("TITLE".equals(name)) {
            if (organizations == null) {
                organizations = new ArrayList<>();
            }
            OrganizationData last = organizations.isEmpty() ? null : organizations.get(organizations.size() - 1);
            // Mirrors the ORG branch: ORG then TITLE fills the open title of the last entry, while
            // a second TITLE in a row starts a new entry.
            if (last != null && last.title == null) {
                last.title = value;
            } else {
                organizations.add(new OrganizationData(null, value));
            }
        } else if ("TEL".equals(name)) {
            // A TEL whose parts are all blank is dropped rather than stored as an empty number;
            // EMAIL below does the same.
            if (value.length() > 0) {
                if (phones == null) {
                    phones = new ArrayList<>();
                }
                phones.add(new PhoneData(value));
            }
        } else if ("EMAIL".equals(name)) {
            if (value.length() > 0) {
                if (emails == null) {
                    emails = new ArrayList<>();
                }
                emails.add(new EmailData(value));
            }
        } else if ("ADR".equals(name)) {
            // The emptiness check uses the joined value, but PostalData keeps the separate parts
            // so they can be reordered.
            if (value.length() > 0) {
                if (postalAddresses == null) {
                    postalAddresses = new ArrayList<>();
                }
                postalAddresses.add(new PostalData(property.getValueList()));
            }
        } else if ("X-QQ".equals(name) || "IMPP".equals(name)) {
            // Only the first part is read; an X-QQ value is taken as written, while an IMPP value
            // has its scheme removed below.
            String account = property.getValue(0).trim();
            // IMPP carries a scheme, as in "qq:12345".
            if ("IMPP".equals(name) && account.indexOf(':') >= 0) {
                // Everything after the first colon is kept, so "qq:12345" yields "12345"; a value
                // with no colon stays whole.
                account = account.substring(account.indexOf(':') + 1);
            }
            if (account.length() > 0) {
                if (imAccounts == null) {
                    imAccounts = new ArrayList<>();
                }
                imAccounts.add(new ImData(account));
            }
        }
    }

    /**
     * FN when present; otherwise N as family name then given and middle names, joined with no
     * space for Chinese names and with spaces for others.
     */
    public String getDisplayName() {
        if (formattedName != null && formattedName.length() > 0) {
            return formattedName;
        }
        if (nameParts == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        // The order is prefix, family, given, middle, suffix. Positions past the end of a short N
        // list are skipped, as are blank parts.
        for (int i : new int[]{3, 0, 1, 2, 4}) {
            if (i < nameParts.size() && nameParts.get(i).trim().length() > 0) {
                parts.add(nameParts.get(i).trim());
            }
        }
        String joined = joinNonEmpty(parts, "");
        // One character from the CJK Unified Ideographs block is enough to join with no space.
        // N:张;三;;; gives "张三", while N:Smith;John;;Dr.; gives "Dr. Smith John".
        boolean latin = true;
        for (int i = 0; i < joined.length(); i++) {
            if (Character.UnicodeBlock.of(joined.charAt(i)) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                latin = false;
                break;
            }
        }
        return latin ? joinNonEmpty(parts, " ") : joined;
    }

    public List<OrganizationData> getOrganizations() {
        return organizations;
    }

    public List<PhoneData> getPhones() {
        return phones;
    }

    public List<EmailData> getEmails() {
        return emails;
    }

    public List<PostalData> getPostalAddresses() {
        return postalAddresses;
    }

    public List<ImData> getImAccounts() {
        return imAccounts;
    }

    /**
     * Trims every part and skips null or blank ones, so a separator never leads, trails or
     * doubles; an empty or all-blank list gives "".
     */
    private static String joinNonEmpty(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p == null || p.trim().length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(p.trim());
        }
        return sb.toString();
    }

    public static class OrganizationData {
        private String company;
        private String title;

        OrganizationData(String company, String title) {
            this.company = company;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class PhoneData {
        private final String number;

        PhoneData(String number) {
            this.number = number;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class EmailData {
        private final String address;

        EmailData(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class PostalData {
        /**
         * ADR parts: post office box, extended address, street, locality, region, postal code,
         * country.
         */
        private final List<String> parts;

        PostalData(List<String> parts) {
            this.parts = parts;
        }

        /**
         * Largest unit first, as Chinese addresses are written: country, region, locality,
         * street, extended address, post office box, then the postal code.
         */
        public String getFormattedAddress() {
            List<String> ordered = new ArrayList<>();
            // Example: parts ;;1 Road;Beijing;BJ;100000;China become "China BJ Beijing 1 Road
            // 100000". Indexes past the end of a short list are skipped, and blank parts are
            // dropped by joinNonEmpty.
            for (int i : new int[]{6, 4, 3, 2, 1, 0, 5}) {
                if (i < parts.size()) {
                    ordered.add(parts.get(i));
                }
            }
            return joinNonEmpty(ordered, " ");
        }
    }

    public static class ImData {
        private final String account;

        ImData(String account) {
            this.account = account;
        }

        public String getAccount() {
            return account;
        }
    }
}
