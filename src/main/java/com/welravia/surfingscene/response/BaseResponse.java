/*
 * Shared result type for every request here: one class carries a slot for each kind of data the
 * calls can return. Callers read only the slot that matches the method they called, plus the
 * return code inherited from FFCSResponse. Any slot that a call does not fill stays null. The
 * activities therefore null-check it before use: MainActivity checks getGeye(), and
 * GeyeUserLoginActivity checks getGeyes().
 */
package com.welravia.surfingscene.response;

import com.welravia.android.api.FFCSResponse;
import com.welravia.surfingscene.entity.ActionEntity;
import com.welravia.surfingscene.entity.ActionGeye;
import com.welravia.surfingscene.entity.AreaEntity;
import com.welravia.surfingscene.entity.AreaProvinceEntity;
import com.welravia.surfingscene.entity.BannerEntity;
import com.welravia.surfingscene.entity.CircuseetopicEntity;
import com.welravia.surfingscene.entity.GeyeComment;
import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.entity.SysDictionary;
import com.welravia.surfingscene.entity.YxpstacticsGeyeimgEntity;

import java.util.List;

public class BaseResponse extends FFCSResponse {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private List<ActionEntity> actions;
    /**
     * Holds one ActionGeye, unlike the list fields around it.
     */
    private ActionGeye buckupActionGeye;
    private List<GlobalEyeEntity> geyes;
    /**
     * Holds a single device, read by MainActivity for its RTSP address, while geyes above holds a
     * list of devices.
     */
    private GlobalEyeEntity geye;
    private List<CircuseetopicEntity> circuseetopics;
    private List<BannerEntity> bannerhomepages;
    private List<AreaProvinceEntity> areaProvinces;
    private List<SysDictionary> sysDictionaries;
    private List<GeyeComment> geyeComments;
    private List<AreaEntity> areas;
    
    /**
     * Its accessors are named getYxpstacticsGeyeimg and setYxpstacticsGeyeimg, without the plural,
     * so the property name differs from the field name.
     */
    private List<YxpstacticsGeyeimgEntity> yxpstacticsGeyeimgs;
    
	public List<SysDictionary> getSysDictionaries() {
		return sysDictionaries;
	}

	public void setSysDictionaries(List<SysDictionary> sysDictionaries) {
		this.sysDictionaries = sysDictionaries;
	}

	public List<YxpstacticsGeyeimgEntity> getYxpstacticsGeyeimg() {
		return yxpstacticsGeyeimgs;
	}

	public void setYxpstacticsGeyeimg(List<YxpstacticsGeyeimgEntity> yxpstacticsGeyeimg) {
		this.yxpstacticsGeyeimgs = yxpstacticsGeyeimg;
	}

	public List<AreaProvinceEntity> getAreaProvinces() {
        return areaProvinces;
    }

    public void setAreaProvinces(List<AreaProvinceEntity> areaProvinces) {
        this.areaProvinces = areaProvinces;
    }

    public List<BannerEntity> getBannerhomepages() {
        return bannerhomepages;
    }

    public void setBannerhomepages(List<BannerEntity> bannerhomepages) {
        this.bannerhomepages = bannerhomepages;
    }

    public List<CircuseetopicEntity> getCircuseetopics() {
        return circuseetopics;
    }

    public void setCircuseetopics(List<CircuseetopicEntity> circuseetopics) {
        this.circuseetopics = circuseetopics;
    }


    /**
     * Reads the geyeComments field even though the accessor is named ListComment.
     */
    public List<GeyeComment> getListComment() {
        return geyeComments;
    }

	public void setListComment(List<GeyeComment> listComment) {
        this.geyeComments = listComment;
    }

    public List<ActionEntity> getActions() {
        return actions;
    }

    public void setActions(List<ActionEntity> actions) {
        this.actions = actions;
    }

    public List<GlobalEyeEntity> getGeyes() {
        return geyes;
    }

    public void setGeyes(List<GlobalEyeEntity> geyes) {
        this.geyes = geyes;
    }

    /**
     * The getArea and setArea accessors use the singular name but read and write the areas list.
     */
    public List<AreaEntity> getArea() {
        return areas;
    }

    public void setArea(List<AreaEntity> area) {
        this.areas = area;
    }

    public GlobalEyeEntity getGeye() {
        return geye;
    }

    public void setGeye(GlobalEyeEntity geye) {
        this.geye = geye;
    }

    public ActionGeye getBuckupActionGeye() {
        return buckupActionGeye;
    }

    public void setBuckupActionGeye(ActionGeye buckupActionGeye) {
        this.buckupActionGeye = buckupActionGeye;
    }

}
