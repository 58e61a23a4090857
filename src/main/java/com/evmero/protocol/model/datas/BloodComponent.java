package com.evmero.protocol.model.datas;

/**
 * 血液成分 (blood composition of a record; the app reads none of it)
 */
public class BloodComponent {
}
