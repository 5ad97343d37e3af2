package cn.welravia.external.watercoal.resp;

/** Reply of the deprecated district lookup (WcSearchBo.queryOrgForFJ); nothing reads it. */
public class DistrictCodeResp {
}
