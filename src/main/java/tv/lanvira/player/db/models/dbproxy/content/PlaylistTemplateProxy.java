/*
 * Stores a playlist's display styling as a Realm object keyed by an integer id: logo flag and
 * file, colours, font, rss-prefixed settings and a link to one further template record. Colours,
 * font and speed are held as plain strings, and nothing here parses or checks them. The full
 * constructor assigns every field directly, while the no-argument constructor leaves references
 * and boxed flags null. delete() removes the linked template record and then this one. equals and
 * hashCode compare every field, including the linked template.
 */
package tv.lanvira.player.db.models.dbproxy.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Objects;

public class PlaylistTemplateProxy extends RealmObject {
    /**
     * Stored as a primitive int even though the getter and setter use Integer.
     */
    @PrimaryKey
    private int id;
    private Boolean showLogo;
    private String logoFile;
    /**
     * Linked record that delete() removes along with this one; delete() dereferences it, so it
     * must be set before delete() is called.
     */
    private TemplateProxy template;
    private String backgroundColor;
    private String containerColor;
    private String topBarColor;
    private String fontFamily;
    private String rssFeedUrl;
    private String rssBackgroundColor;
    private String rssForegroundColor;
    private Boolean rssShowLogo;
    private String rssLogoFile;
    private String rssSpeed;

    /**
     * Autoboxes the stored int, so the result is never null and is 0 after the no-argument
     * constructor.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException instead of clearing the
     * id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getShowLogo() {
        return showLogo;
    }

    public void setShowLogo(Boolean showLogo) {
        this.showLogo = showLogo;
    }

    public String getLogoFile() {
        return logoFile;
    }

    public void setLogoFile(String logoFile) {
        this.logoFile = logoFile;
    }

    public TemplateProxy getTemplate() {
        return template;
    }

    public void setTemplate(TemplateProxy template) {
        this.template = template;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getContainerColor() {
        return containerColor;
    }

    public void setContainerColor(String containerColor) {
        this.containerColor = containerColor;
    }

    public String getTopBarColor() {
        return topBarColor;
    }

    public void setTopBarColor(String topBarColor) {
        this.topBarColor = topBarColor;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getRssFeedUrl() {
        return rssFeedUrl;
    }

    public void setRssFeedUrl(String rssFeedUrl) {
        this.rssFeedUrl = rssFeedUrl;
    }

    public String getRssBackgroundColor() {
        return rssBackgroundColor;
    }

    public void setRssBackgroundColor(String rssBackgroundColor) {
        this.rssBackgroundColor = rssBackgroundColor;
    }

    public String getRssForegroundColor() {
        return rssForegroundColor;
    }

    public void setRssForegroundColor(String rssForegroundColor) {
        this.rssForegroundColor = rssForegroundColor;
    }

    public Boolean getRssShowLogo() {
        return rssShowLogo;
    }

    public void setRssShowLogo(Boolean rssShowLogo) {
        this.rssShowLogo = rssShowLogo;
    }

    public String getRssLogoFile() {
        return rssLogoFile;
    }

    public void setRssLogoFile(String rssLogoFile) {
        this.rssLogoFile = rssLogoFile;
    }

    public String getRssSpeed() {
        return rssSpeed;
    }

    public void setRssSpeed(String rssSpeed) {
        this.rssSpeed = rssSpeed;
    }

    /**
     * Assigns the template reference as given rather than copying it, so the caller's object
     * becomes the linked record; the boxed showLogo and rssShowLogo may be null.
     */
    public PlaylistTemplateProxy(int id, Boolean showLogo, String logoFile, TemplateProxy template, String backgroundColor, String containerColor, String topBarColor, String fontFamily, String rssFeedUrl, String rssBackgroundColor, String rssForegroundColor, Boolean rssShowLogo, String rssLogoFile, String rssSpeed) {
        this.id = id;
        this.showLogo = showLogo;
        this.logoFile = logoFile;
        this.template = template;
        this.backgroundColor = backgroundColor;
        this.containerColor = containerColor;
        this.topBarColor = topBarColor;
        this.fontFamily = fontFamily;
        this.rssFeedUrl = rssFeedUrl;
        this.rssBackgroundColor = rssBackgroundColor;
        this.rssForegroundColor = rssForegroundColor;
        this.rssShowLogo = rssShowLogo;
        this.rssLogoFile = rssLogoFile;
        this.rssSpeed = rssSpeed;
    }

    public PlaylistTemplateProxy() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an instance of any subclass never equals a
        // plain PlaylistTemplateProxy even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        PlaylistTemplateProxy that = (PlaylistTemplateProxy) o;
        // Compares id by value and every other field with Objects.equals, so two nulls count as
        // equal and template is compared through its own equals.
        return id == that.id &&
                Objects.equals(showLogo, that.showLogo) &&
                Objects.equals(logoFile, that.logoFile) &&
                Objects.equals(template, that.template) &&
                Objects.equals(backgroundColor, that.backgroundColor) &&
                Objects.equals(containerColor, that.containerColor) &&
                Objects.equals(topBarColor, that.topBarColor) &&
                Objects.equals(fontFamily, that.fontFamily) &&
                Objects.equals(rssFeedUrl, that.rssFeedUrl) &&
                Objects.equals(rssBackgroundColor, that.rssBackgroundColor) &&
                Objects.equals(rssForegroundColor, that.rssForegroundColor) &&
                Objects.equals(rssShowLogo, that.rssShowLogo) &&
                Objects.equals(rssLogoFile, that.rssLogoFile) &&
                Objects.equals(rssSpeed, that.rssSpeed);
    }

    @Override
    public int hashCode() {
        // Starts from id and, for each of the 13 further fields in turn, computes 31 * result +
        // the field's hash, using 0 for null. For example, id 1 with a null showLogo gives 31, and
        // a null logoFile next gives 961. It uses the same fields as equals, so equal objects hash
        // equally.
        int result = id;
        result = 31 * result + (showLogo != null ? showLogo.hashCode() : 0);
        result = 31 * result + (logoFile != null ? logoFile.hashCode() : 0);
        result = 31 * result + (template != null ? template.hashCode() : 0);
        result = 31 * result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
        result = 31 * result + (containerColor != null ? containerColor.hashCode() : 0);
        result = 31 * result + (topBarColor != null ? topBarColor.hashCode() : 0);
        result = 31 * result + (fontFamily != null ? fontFamily.hashCode() : 0);
        result = 31 * result + (rssFeedUrl != null ? rssFeedUrl.hashCode() : 0);
        result = 31 * result + (rssBackgroundColor != null ? rssBackgroundColor.hashCode() : 0);
        result = 31 * result + (rssForegroundColor != null ? rssForegroundColor.hashCode() : 0);
        result = 31 * result + (rssShowLogo != null ? rssShowLogo.hashCode() : 0);
        result = 31 * result + (rssLogoFile != null ? rssLogoFile.hashCode() : 0);
        result = 31 * result + (rssSpeed != null ? rssSpeed.hashCode() : 0);
        return result;
    }

    /**
     * Deletes the linked template before this object, because after deleteFromRealm this record's
     * fields can no longer be read. It must run on a managed instance inside a Realm write
     * transaction.
     */
    public void delete() {
        template.delete();
        this.deleteFromRealm();
    }
}
