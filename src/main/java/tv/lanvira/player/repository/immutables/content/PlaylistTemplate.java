/*
 * Holds a playlist's appearance settings as fourteen immutable fields with value equality and
 * Parcel transport; the nested template is compared by calling Template's equals and parcelled
 * through its own Parcelable code, so two PlaylistTemplates are equal only if those nested objects
 * are equal too.
 */
package tv.lanvira.player.repository.immutables.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A playlist's look: its template, logo, colours, font and RSS ticker.
 */
public class PlaylistTemplate implements Parcelable {
    public final int id;
    /**
     * showLogo and rssShowLogo are boxed Booleans, so each can be true, false or null, and all
     * three states survive parceling through writeValue.
     */
    public final Boolean showLogo;
    public final String logoFile;
    public final Template template;
    public final String backgroundColor;
    public final String containerColor;
    public final String topBarColor;
    public final String fontFamily;
    public final String rssFeedUrl;
    public final String rssBackgroundColor;
    public final String rssForegroundColor;
    public final Boolean rssShowLogo;
    public final String rssLogoFile;
    /**
     * rssSpeed is kept as a String, so it is compared as text: "1" and "1.0" are unequal.
     */
    public final String rssSpeed;

    /**
     * Fourteen parameters, ten of them Strings, seven of those in a row after template; the
     * compiler can't tell the colour, font and RSS values apart, so pass arguments in declared
     * order.
     */
    public PlaylistTemplate(int id, Boolean showLogo, String logoFile, Template template,
                            String backgroundColor, String containerColor, String topBarColor,
                            String fontFamily, String rssFeedUrl, String rssBackgroundColor,
                            String rssForegroundColor, Boolean rssShowLogo, String rssLogoFile,
                            String rssSpeed) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaylistTemplate that = (PlaylistTemplate) o;
        // Every one of the fourteen fields takes part, so a difference in a single colour string
        // makes two templates unequal.
        return id == that.id && Objects.equals(showLogo, that.showLogo)
                && Objects.equals(logoFile, that.logoFile) && Objects.equals(template, that.template)
                && Objects.equals(backgroundColor, that.backgroundColor)
                && Objects.equals(containerColor, that.containerColor)
                && Objects.equals(topBarColor, that.topBarColor) && Objects.equals(fontFamily, that.fontFamily)
                && Objects.equals(rssFeedUrl, that.rssFeedUrl)
                && Objects.equals(rssBackgroundColor, that.rssBackgroundColor)
                && Objects.equals(rssForegroundColor, that.rssForegroundColor)
                && Objects.equals(rssShowLogo, that.rssShowLogo)
                && Objects.equals(rssLogoFile, that.rssLogoFile) && Objects.equals(rssSpeed, that.rssSpeed);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so templates that compare equal produce the same hash.
        return Objects.hash(id, showLogo, logoFile, template, backgroundColor, containerColor, topBarColor,
                fontFamily, rssFeedUrl, rssBackgroundColor, rssForegroundColor, rssShowLogo, rssLogoFile,
                rssSpeed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is id, showLogo, logoFile, template, the three colour strings and the font, then
     * the RSS fields; the Parcel constructor must follow it step for step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeValue(showLogo);
        dest.writeString(logoFile);
        // writeParcelable stores the template's class name before its data, so readParcelable can
        // find the right creator and a null template stays null.
        dest.writeParcelable(template, flags);
        dest.writeString(backgroundColor);
        dest.writeString(containerColor);
        dest.writeString(topBarColor);
        dest.writeString(fontFamily);
        dest.writeString(rssFeedUrl);
        dest.writeString(rssBackgroundColor);
        dest.writeString(rssForegroundColor);
        dest.writeValue(rssShowLogo);
        dest.writeString(rssLogoFile);
        dest.writeString(rssSpeed);
    }

    protected PlaylistTemplate(Parcel in) {
        this.id = in.readInt();
        // Boxed values come back from readValue as Object and are cast, so a type written
        // differently here would throw ClassCastException.
        this.showLogo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.logoFile = in.readString();
        this.template = in.readParcelable(Template.class.getClassLoader());
        this.backgroundColor = in.readString();
        this.containerColor = in.readString();
        this.topBarColor = in.readString();
        this.fontFamily = in.readString();
        this.rssFeedUrl = in.readString();
        this.rssBackgroundColor = in.readString();
        this.rssForegroundColor = in.readString();
        this.rssShowLogo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.rssLogoFile = in.readString();
        this.rssSpeed = in.readString();
    }

    /**
     * Looked up by the field name CREATOR whenever a Playlist reads its template through
     * readParcelable.
     */
    public static final Parcelable.Creator<PlaylistTemplate> CREATOR = new Parcelable.Creator<PlaylistTemplate>() {
        @Override
        public PlaylistTemplate createFromParcel(Parcel source) {
            return new PlaylistTemplate(source);
        }

        @Override
        public PlaylistTemplate[] newArray(int size) {
            return new PlaylistTemplate[size];
        }
    };
}
