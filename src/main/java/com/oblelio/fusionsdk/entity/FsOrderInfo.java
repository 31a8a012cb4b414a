/*
 * Holds one order as the adapter's pay sees it: the goods, the amount in fen, the server's bill
 * number and notify URL, and extra pay fields set afterwards through setters. Only the bill
 * number, the notify URL and the formatted amount can be read back.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * An order created by the fusion server, handed to the adapter's pay. payMoney is in fen.
 */
public class FsOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int payMoney;
    private String goodsName;
    private String goodsDesc;
    private String goodsId;
    private String fsBillNo;
    private String fsNotifyUrl;
    private String cpExt;
    private int isSandbox;
    private int exchangeGoldRate;
    private int goodsCount;

    public FsOrderInfo() {
    }

    /**
     * cpExt, sandbox, rate and count are not part of this constructor and stay 0 or null until
     * their setters run.
     */
    public FsOrderInfo(int payMoney, String goodsName, String goodsDesc, String goodsId, String fsBillNo, String fsNotifyUrl) {
        this.payMoney = payMoney;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsId = goodsId;
        this.fsBillNo = fsBillNo;
        this.fsNotifyUrl = fsNotifyUrl;
    }

    /**
     * The money in yuan with two decimals: 600 fen gives "6.00".
     */
    public String getPayMoneyString() {
        // Locale.US keeps the point as the decimal sign; 1 fen gives "0.01", and a negative amount
        // keeps its sign.
        return String.format(Locale.US, "%.2f", payMoney / 100.0);
    }

    public String getFsBillNo() { return fsBillNo; }
    public String getFsNotifyUrl() { return fsNotifyUrl; }
    public void setCpExt(String cpExt) { this.cpExt = cpExt; }
    public void setIsSandbox(int isSandbox) { this.isSandbox = isSandbox; }
    public void setExchangeGoldRate(int exchangeGoldRate) { this.exchangeGoldRate = exchangeGoldRate; }
    public void setGoodsCount(int goodsCount) { this.goodsCount = goodsCount; }
}
