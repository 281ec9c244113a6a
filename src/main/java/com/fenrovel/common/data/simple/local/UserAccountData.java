package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import app.wallpaper.WallpaperResource;

/**
 * User profile in which counts, gender, role and flags are all strings; the class does no parsing
 * or validation of them.
 */
public class UserAccountData extends AnnotatedDataObject
{

    @FieldName(name = "userid")
    private String          userid;

    @FieldName(name = "username")
    private String          username;

    @FieldName(name = "nickname")
    private String          nickname;

    @FieldName(name = "gender")
    private String          gender;

    @FieldName(name = "introduce")
    private String          introduce;

    /**
     * Follow, fans, works and liked counts are strings, so "12" compared with "9" orders as text,
     * not as numbers.
     */
    @FieldName(name = "follow_num")
    private String          followNum;

    @FieldName(name = "fans_num")
    private String          fansNum;

    @FieldName(name = "create_time")
    private String          createTime;

    /**
     * Stored as a raw string; isFollowed treats only "1" as followed, while getFollowed returns
     * the value unchanged.
     */
    @FieldName(name = "followed")
    private String          followed;

    @FieldName(name = "works_num")
    private String          worksNum;
    
    @FieldName(name = "liked_num")
    private String          likedNum;

    @FieldName(name = "role")
    private String          role;

    /**
     * Stored and returned as given with no check against a flag value; compare isFollowed, which
     * tests for "1".
     */
    @FieldName(name = "enable")
    private String          enable;
    
    /**
     * Shares the "sequence" key name with PanelData but is a separate field with its own getter
     * and setter.
     */
    @FieldName(name = "sequence")
    private String          sequence;

    /**
     * Portrait and background start as empty resources and have no setters, so their getters never
     * return null unless the fields are reassigned.
     */
    @FieldName(name = "portrait")
    private WallpaperResource portrait      = new WallpaperResource();

    @FieldName(name = "background")
    private WallpaperResource background    = new WallpaperResource();

    /**
     * @return the sequence
     */
    public final String getSequence()
    {
        return sequence;
    }

    /**
     * @param sequence
     *            the sequence to set
     */
    public final void setSequence(String sequence)
    {
        this.sequence = sequence;
    }

    /**
     * @return the enable
     */
    public final String getEnable()
    {
        return enable;
    }

    /**
     * @param enable
     *            the enable to set
     */
    public final void setEnable(String enable)
    {
        this.enable = enable;
    }

    /**
     * @return the role
     */
    public final String getRole()
    {
        return role;
    }

    /**
     * @param role
     *            the role to set
     */
    public final void setRole(String role)
    {
        this.role = role;
    }

    /**
     * @return the worksNum
     */
    public final String getWorksNum()
    {
        return worksNum;
    }

    /**
     * @param worksNum
     *            the worksNum to set
     */
    public final void setWorksNum(String worksNum)
    {
        this.worksNum = worksNum;
    }

    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.user_account_data;
    }
    
    /**
     * @param likedNum
     *            the likedNum to set
     */
    public final void setLikedNum(String likedNum)
    {
        this.likedNum = likedNum;
    }
    
    /**
     * @return the likedNum
     */
    public final String getLikedNum()
    {
        return likedNum;
    }

    /**
     * @param followNum
     *            the followNum to set
     */
    public final void setFollowNum(String followNum)
    {
        this.followNum = followNum;
    }

    /**
     * @param fansNum
     *            the fansNum to set
     */
    public final void setFansNum(String fansNum)
    {
        this.fansNum = fansNum;
    }

    /**
     * @return whether followed is "1"
     */
    public final boolean isFollowed()
    {
        return "1".equals(this.followed);
    }

    /**
     * @return the background
     */
    public final WallpaperResource getBackground()
    {
        return background;
    }

    /**
     * @param followed
     *            the followed to set
     */
    public final void setFollowed(String followed)
    {
        this.followed = followed;
    }

    /**
     * @return the followNum
     */
    public final String getFollowNum()
    {
        return followNum;
    }

    /**
     * @param userid
     *            the userid to set
     */
    public final void setUserid(String userid)
    {
        this.userid = userid;
    }

    /**
     * @return the fansNum
     */
    public final String getFansNum()
    {
        return fansNum;
    }

    /**
     * @param username
     *            the username to set
     */
    public final void setUsername(String username)
    {
        this.username = username;
    }

    public final String getFollowed()
    {
        return followed;
    }

    /**
     * @param nickname
     *            the nickname to set
     */
    public final void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    /**
     * @return the userid
     */
    public final String getUserid()
    {
        return userid;
    }

    /**
     * @param gender
     *            the gender to set
     */
    public final void setGender(String gender)
    {
        this.gender = gender;
    }

    /**
     * @return the username
     */
    public final String getUsername()
    {
        return username;
    }

    /**
     * @param introduce
     *            the introduce to set
     */
    public final void setIntroduce(String introduce)
    {
        this.introduce = introduce;
    }

    /**
     * @return the nickname
     */
    public final String getNickname()
    {
        return nickname;
    }

    /**
     * @param createTime
     *            the createTime to set
     */
    public final void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    /**
     * @return the gender
     */
    public final String getGender()
    {
        return gender;
    }

    /**
     * @return the introduce
     */
    public final String getIntroduce()
    {
        return introduce;
    }

    /**
     * @return the portrait
     */
    public final WallpaperResource getPortrait()
    {
        return portrait;
    }

    /**
     * @return the createTime
     */
    public final String getCreateTime()
    {
        return createTime;
    }
}
