package cn.welravia.wisdom.http.entity;

/**
 * The same as cn.welravia.http.entity.Progress, under the package that the city's modules import.
 */
public class Progress extends cn.welravia.http.entity.Progress {
}
