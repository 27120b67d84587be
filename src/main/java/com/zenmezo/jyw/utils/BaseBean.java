/*
 * Empty Serializable base type, so subclasses can be put into Intents or Bundles as Serializable.
 */
package com.zenmezo.jyw.utils;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
