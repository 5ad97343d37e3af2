package cn.welravia.tools;

/**
 * 对象按键存入应用私有文件或读回：与cn.welravia.external.shoot.utils.FileUtils相同
 */
public class FileUtils extends cn.welravia.external.shoot.utils.FileUtils {
}
