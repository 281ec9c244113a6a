package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import app.wallpaper.WallpaperResource;

/**
 * Song record in which every field, including price amount, discount and release date, is a
 * string; nothing here checks format or currency.
 */
public class SprintSongInfo extends AnnotatedDataObject
{

    /**
     * Read through getUid and written through setUid.
     */
    @FieldName(name = "uid")
    private String          uid;

    /**
     * Name, release date, label, artist name and all price fields have setters but no getters, so
     * they are only read back through the FieldName mapping.
     */
    @FieldName(name = "name")
    private String          name;

    @FieldName(name = "release_date")
    private String          releaseDate;

    @FieldName(name = "music_label")
    private String          musicLabel;

    /**
     * Has both a getter and a setter, unlike the other artist fields.
     */
    @FieldName(name = "artist_id")
    private String          artistId;

    @FieldName(name = "artist_name")
    private String          artistName;

    @FieldName(name = "price_id")
    private String          priceId;

    @FieldName(name = "price_currency")
    private String          priceCurrency;

    @FieldName(name = "price_discount")
    private String          priceDiscount;

    @FieldName(name = "price_amount")
    private String          priceAmount;

    /**
     * Both image resources start as empty objects and have no setters; callers fill the returned
     * instances in place.
     */
    @FieldName(name = "image")
    private WallpaperResource image        = new WallpaperResource();

    @FieldName(name = "artist_image")
    private WallpaperResource artistImage  = new WallpaperResource();

    /**
     * @return the uid
     */
    public final String getUid()
    {
        return uid;
    }

    /**
     * @param uid
     *            the uid to set
     */
    public final void setUid(String uid)
    {
        this.uid = uid;
    }

    /**
     * @return the artistId
     */
    public final String getArtistId()
    {
        return artistId;
    }

    /**
     * @param name
     *            the name to set
     */
    public final void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the image
     */
    public final WallpaperResource getImage()
    {
        return image;
    }

    /**
     * @param releaseDate
     *            the releaseDate to set
     */
    public final void setReleaseDate(String releaseDate)
    {
        this.releaseDate = releaseDate;
    }

    /**
     * @return the artistImage
     */
    public final WallpaperResource getArtistImage()
    {
        return artistImage;
    }

    /**
     * @param musicLabel
     *            the musicLabel to set
     */
    public final void setMusicLabel(String musicLabel)
    {
        this.musicLabel = musicLabel;
    }

    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.sprint_song_info;
    }

    /**
     * @param artistId
     *            the artistId to set
     */
    public final void setArtistId(String artistId)
    {
        this.artistId = artistId;
    }

    /**
     * @param artistName
     *            the artistName to set
     */
    public final void setArtistName(String artistName)
    {
        this.artistName = artistName;
    }

    /**
     * @param priceId
     *            the priceId to set
     */
    public final void setPriceId(String priceId)
    {
        this.priceId = priceId;
    }

    /**
     * @param priceCurrency
     *            the priceCurrency to set
     */
    public final void setPriceCurrency(String priceCurrency)
    {
        this.priceCurrency = priceCurrency;
    }

    /**
     * @param priceDiscount
     *            the priceDiscount to set
     */
    public final void setPriceDiscount(String priceDiscount)
    {
        this.priceDiscount = priceDiscount;
    }

    /**
     * @param priceAmount
     *            the priceAmount to set
     */
    public final void setPriceAmount(String priceAmount)
    {
        this.priceAmount = priceAmount;
    }
}
