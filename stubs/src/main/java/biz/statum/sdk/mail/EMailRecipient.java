/*
 * Stand-in for the host program's mail SDK (biz.statum.sdk.mail): a mail address with its display name.
 */
package biz.statum.sdk.mail;

public class EMailRecipient {

    private final String name;
    private final String email;

    public EMailRecipient(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
