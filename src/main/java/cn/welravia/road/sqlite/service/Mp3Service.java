/*
 * Holds a save method whose body is empty, so calling it does nothing.
 */
package cn.welravia.road.sqlite.service;

public class Mp3Service {

	public void save() {
	}
}
