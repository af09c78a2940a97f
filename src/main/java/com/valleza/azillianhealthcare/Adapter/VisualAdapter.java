package com.valleza.azillianhealthcare.Adapter;

/**
 * Named only by an unused field of VisualFragment; nothing creates it.
 */
public class VisualAdapter {
}
