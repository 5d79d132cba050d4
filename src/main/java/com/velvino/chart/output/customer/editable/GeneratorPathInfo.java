/*
 * A Path subclass that adds no members and only marks itself Serializable.
 */
package com.velvino.chart.output.customer.editable;

import android.graphics.Path;

import java.io.Serializable;

public class GeneratorPathInfo extends Path implements Serializable {

}
