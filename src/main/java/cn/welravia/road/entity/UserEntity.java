/*
 * Models a user response that adds only userId to BaseRoadResp.
 */
package cn.welravia.road.entity;

import cn.welravia.road.resp.BaseRoadResp;

public class UserEntity extends BaseRoadResp {

	private static final long serialVersionUID = 3003553693535652569L;

	public String userId;

}
