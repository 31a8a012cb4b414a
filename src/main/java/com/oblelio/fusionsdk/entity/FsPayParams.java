/*
 * Collects one purchase request from the game. JyApiManager.callPayRequest reads each getter into
 * a form field, except the exchange rate and the goods count.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

/**
 * What the game passes to FusionSDK.pay. payMoney is in fen (600 is 6 yuan).
 */
public class FsPayParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    /**
     * In fen, sent as pay_money as given, with no check for zero or negative amounts.
     */
    private int payMoney;
    private String cpExt;
    /**
     * 0 unless the game sets it; sent as is_sandbox.
     */
    private int isSandbox;
    private int exchangeGoldRate;
    /**
     * Defaults to 1, so a game that never sets it buys one item.
     */
    private int goodsCount = 1;

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsDesc() { return goodsDesc; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public int getPayMoney() { return payMoney; }
    public void setPayMoney(int payMoney) { this.payMoney = payMoney; }
    public String getCpExt() { return cpExt; }
    public void setCpExt(String cpExt) { this.cpExt = cpExt; }
    public int getIsSandbox() { return isSandbox; }
    public void setIsSandbox(int isSandbox) { this.isSandbox = isSandbox; }
    public int getExchangeGoldRate() { return exchangeGoldRate; }
    public void setExchangeGoldRate(int exchangeGoldRate) { this.exchangeGoldRate = exchangeGoldRate; }
    public int getGoodsCount() { return goodsCount; }
    public void setGoodsCount(int goodsCount) { this.goodsCount = goodsCount; }
}
