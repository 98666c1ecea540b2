/*
 * Stores one playlist as a Realm object keyed by an integer id: an ordered list of file records, a
 * list of widget records, one template record, and touch-button and orientation settings. The full
 * constructor copies the caller's lists into fresh unmanaged RealmLists, while the no-argument
 * constructor leaves references null and numbers zero. delete() removes the linked file, widget
 * and template records before the playlist itself, so it must run on a managed instance inside a
 * Realm write transaction. equals and hashCode cover every field, lists included.
 */
package tv.lanvira.player.db.models.dbproxy.content;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlaylistProxy extends RealmObject {
    /**
     * Primary key, so Realm treats two objects with the same id as the same stored row.
     */
    @PrimaryKey
    private int id;
    private String name;
    /**
     * files and widgets stay null after the no-argument constructor until a setter assigns them,
     * and delete() iterates both, so they must be set first.
     */
    private RealmList<PlaylistFileProxy> files;
    private PlaylistTemplateProxy playlistTemplate;
    private RealmList<PlaylistWidgetProxy> widgets;
    private String touchLinkUrl;
    private Long touchLinkDuration;
    private String touchButtonText;
    private int touchButtonPosition;
    private String touchButtonColor;
    private String touchButtonTextColor;
    /**
     * Boxed, so null means unset; getVertical and isVertical both return this value unchanged.
     */
    private Boolean isVertical;

    public int getId() {
        return id;
    }

    public String getName(){
        return name;
    }

    public RealmList<PlaylistFileProxy> getFiles() {
        return files;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFiles(RealmList<PlaylistFileProxy> files) {
        this.files = files;
    }

    public PlaylistTemplateProxy getPlaylistTemplate() {
        return playlistTemplate;
    }

    public void setPlaylistTemplate(PlaylistTemplateProxy playlistTemplate) {
        this.playlistTemplate = playlistTemplate;
    }

    public RealmList<PlaylistWidgetProxy> getWidgets() {
        return widgets;
    }

    public void setWidgets(RealmList<PlaylistWidgetProxy> widgets) {
        this.widgets = widgets;
    }

    public String getTouchLinkUrl() {
        return touchLinkUrl;
    }

    public void setTouchLinkUrl(String touchLinkUrl) {
        this.touchLinkUrl = touchLinkUrl;
    }

    public Long getTouchLinkDuration() {
        return touchLinkDuration;
    }

    public void setTouchLinkDuration(Long touchLinkDuration) {
        this.touchLinkDuration = touchLinkDuration;
    }

    public String getTouchButtonText() {
        return touchButtonText;
    }

    public void setTouchButtonText(String touchButtonText) {
        this.touchButtonText = touchButtonText;
    }

    public int getTouchButtonPosition() {
        return touchButtonPosition;
    }

    public void setTouchButtonPosition(int touchButtonPosition) {
        this.touchButtonPosition = touchButtonPosition;
    }

    public String getTouchButtonColor() {
        return touchButtonColor;
    }

    public void setTouchButtonColor(String touchButtonColor) {
        this.touchButtonColor = touchButtonColor;
    }

    public String getTouchButtonTextColor() {
        return touchButtonTextColor;
    }

    public void setTouchButtonTextColor(String touchButtonTextColor) {
        this.touchButtonTextColor = touchButtonTextColor;
    }

    public Boolean getVertical() {
        return isVertical;
    }

    public Boolean isVertical() {
        return isVertical;
    }

    public void setVertical(Boolean vertical) {
        isVertical = vertical;
    }

    /**
     * Copies the elements of the given lists into new RealmLists instead of keeping the caller's
     * list objects, so later changes to the argument lists leave this record alone. A null files
     * or widgets argument throws NullPointerException in addAll.
     */
    public PlaylistProxy(int id, String name, List<PlaylistFileProxy> files, PlaylistTemplateProxy template, List<PlaylistWidgetProxy> widgets, String touchLinkUrl, Long touchLinkDuration, String touchButtonText, int touchButtonPosition, String touchButtonColor, String touchButtonTextColor, Boolean isVertical) {
        this.id = id;
        this.name = name;
        this.files = new RealmList<>();
        this.files.addAll(files);
        this.playlistTemplate = template;
        this.widgets = new RealmList<>();
        this.widgets.addAll(widgets);
        this.touchLinkUrl = touchLinkUrl;
        this.touchLinkDuration = touchLinkDuration;
        this.touchButtonText = touchButtonText;
        this.touchButtonPosition = touchButtonPosition;
        this.touchButtonColor = touchButtonColor;
        this.touchButtonTextColor = touchButtonTextColor;
        this.isVertical = isVertical;
    }

    public PlaylistProxy() {
    }

    /**
     * Deletes dependent records first and this playlist last, because once deleteFromRealm has
     * run, files, widgets and playlistTemplate can no longer be read from this object.
     * playlistTemplate is dereferenced, so it must be set.
     */
    public void delete() {
        // Loops over a snapshot copy: deleting an object from Realm also removes it from the live
        // RealmList, so iterating files directly would shift positions and skip entries.
        for (PlaylistFileProxy file : new ArrayList<>(files)) {
            file.delete();
        }

        for (PlaylistWidgetProxy widget : new ArrayList<>(widgets)) {
            widget.delete();
        }

        playlistTemplate.delete();
        this.deleteFromRealm();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // PlaylistProxy even when all fields match.
        if (o == null || getClass() != o.getClass()) return false;
        PlaylistProxy that = (PlaylistProxy) o;
        return id == that.id &&
                touchButtonPosition == that.touchButtonPosition &&
                Objects.equals(name, that.name) &&
                Objects.equals(files, that.files) &&
                Objects.equals(playlistTemplate, that.playlistTemplate) &&
                Objects.equals(widgets, that.widgets) &&
                Objects.equals(touchLinkUrl, that.touchLinkUrl) &&
                Objects.equals(touchLinkDuration, that.touchLinkDuration) &&
                Objects.equals(touchButtonText, that.touchButtonText) &&
                Objects.equals(touchButtonColor, that.touchButtonColor) &&
                Objects.equals(touchButtonTextColor, that.touchButtonTextColor) &&
                Objects.equals(isVertical, that.isVertical);
    }

    @Override
    public int hashCode() {
        // Starts from id and folds in each field as 31 * result + hash, with 0 for null. For
        // example, id 2 with a null name gives 62 after the second step. It uses the same fields
        // as equals, so equal objects hash equally; int overflow simply wraps.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (files != null ? files.hashCode() : 0);
        result = 31 * result + (playlistTemplate != null ? playlistTemplate.hashCode() : 0);
        result = 31 * result + (widgets != null ? widgets.hashCode() : 0);
        result = 31 * result + (touchLinkUrl != null ? touchLinkUrl.hashCode() : 0);
        result = 31 * result + (touchLinkDuration != null ? touchLinkDuration.hashCode() : 0);
        result = 31 * result + (touchButtonText != null ? touchButtonText.hashCode() : 0);
        result = 31 * result + touchButtonPosition;
        result = 31 * result + (touchButtonColor != null ? touchButtonColor.hashCode() : 0);
        result = 31 * result + (touchButtonTextColor != null ? touchButtonTextColor.hashCode() : 0);
        result = 31 * result + (isVertical != null ? isVertical.hashCode() : 0);
        return result;
    }
}
