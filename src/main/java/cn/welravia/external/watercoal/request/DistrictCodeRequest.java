package cn.welravia.external.watercoal.request;

/** Body of the deprecated district lookup (WcSearchBo.queryOrgForFJ); nothing fills it. */
public class DistrictCodeRequest {
}
