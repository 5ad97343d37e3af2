/*
 * Serializable camera-type record that declares no fields besides its serialVersionUID.
 */
package com.welravia.zhcity.entity;

import java.io.Serializable;

/**
 * 摄像头分类（表 GLOBAL_EYE_TYPE 的一行）；GlobalEyeConstants.eyeTypeEntities 的元素类型。
 */
public class GlobalEyeTypeEntity implements Serializable {

	private static final long serialVersionUID = 1L;
}
