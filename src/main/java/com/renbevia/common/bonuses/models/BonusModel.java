/*
 * Holds one bonus record as Gson maps it from JSON, with each field bound to a snake_case key
 * through @SerializedName and reached through plain getters and setters. The nested
 * MoneyRequirenments object groups six per-currency entries, each a separate inner class with the
 * same currency id, minimum amount and maximum amount fields. Date fields arrive as Integer.
 * getStartDate and getEndDate widen them to long, and getDateString reads such a value as epoch
 * seconds and renders it as dd/MM/yy. The outer class and every nested class implement
 * Serializable, so the whole object graph can go through Java serialization.
 */
package com.renbevia.common.bonuses.models;

import android.text.format.DateFormat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization of the graph works only because each nested model type also implements
 * Serializable. A new nested model type added as a field needs the same, or writing the object
 * throws NotSerializableException.
 */
public class BonusModel implements Serializable {


    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("partner_bonus_id")
    @Expose
    private Integer partnerBonusId;
    @SerializedName("source")
    @Expose
    private Integer source;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * This is a primitive, so a missing key or a JSON null leaves it false. The boxed fields
     * around it stay null in that case instead.
     */
    @SerializedName("is_for_verified_players_only")
    @Expose
    private boolean isForVerifiedPlayersOnly;
    @SerializedName("start_date")
    @Expose
    private Integer startDate;
    @SerializedName("end_date")
    @Expose
    private Integer endDate;
    /**
     * Typed as Object, so Gson fills it by the JSON value's own shape: a number becomes Double, a
     * string becomes String, an object becomes a Map, an array becomes a List, and null stays
     * null. The same holds for expirationDate, externalId and amountPercent, so callers must check
     * the runtime type before casting.
     */
    @SerializedName("client_bonus_expiration_date")
    @Expose
    private Object clientBonusExpirationDate;
    @SerializedName("expiration_date")
    @Expose
    private Object expirationDate;
    @SerializedName("expiration_days")
    @Expose
    private Integer expirationDays;
    @SerializedName("wagering_factor")
    @Expose
    private Integer wageringFactor;
    @SerializedName("deposit_wagering_factor")
    @Expose
    private Integer depositWageringFactor;
    /**
     * The key string is matched letter for letter against the JSON, so it must stay spelled as
     * written. The nested object fills a MoneyRequirenments instance, and this field stays null
     * when the key is absent.
     */
    @SerializedName("money_requirenments")
    @Expose
    private MoneyRequirenments moneyRequirenments;
    /**
     * Boxed, so it is null when can_accept is missing. Unboxing it in a condition then throws
     * NullPointerException.
     */
    @SerializedName("can_accept")
    @Expose
    private Boolean canAccept;
    @SerializedName("bonus_type")
    @Expose
    private Integer bonusType;
    /**
     * Boxed Double: a JSON integer such as 50 arrives as 50.0, and a missing key leaves null.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("acceptance_type")
    @Expose
    private Integer acceptanceType;
    @SerializedName("result_type")
    @Expose
    private Integer resultType;
    @SerializedName("external_id")
    @Expose
    private Object externalId;
    @SerializedName("amount_percent")
    @Expose
    private Object amountPercent;
    @SerializedName("trigger_type")
    @Expose
    private Integer triggerType;
    @SerializedName("deposit_count")
    @Expose
    private Integer depositCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPartnerBonusId() {
        return partnerBonusId;
    }

    public void setPartnerBonusId(Integer partnerBonusId) {
        this.partnerBonusId = partnerBonusId;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isForVerifiedPlayersOnly() {
        return isForVerifiedPlayersOnly;
    }

    public void setForVerifiedPlayersOnly(boolean forVerifiedPlayersOnly) {
        isForVerifiedPlayersOnly = forVerifiedPlayersOnly;
    }

    /**
     * Unboxes startDate and widens it to long, so start_date must have been present. A null field
     * throws NullPointerException here. The long result can be passed straight to getDateString.
     */
    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(Integer startDate) {
        this.startDate = startDate;
    }

    /**
     * Reads dateTime as seconds since the epoch and multiplies it by 1000 to get milliseconds.
     * Because the parameter is long, the product is computed in long and does not overflow as an
     * int product would past about 2,147,483 seconds. DateFormat.format uses the device's default
     * time zone, so 0 gives 01/01/70 in UTC but 31/12/69 west of it. A null from getEndDate must
     * be checked first, since unboxing it into this parameter throws.
     */
    public String getDateString(long dateTime){
        return DateFormat.format("dd/MM/yy", new Date(dateTime * 1000)).toString();
    }
    /**
     * Same widening as getStartDate, but a bonus without an end date gives null.
     */
    public Long getEndDate() {
        return endDate != null ? endDate.longValue() : null;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public Object getClientBonusExpirationDate() {
        return clientBonusExpirationDate;
    }

    public void setClientBonusExpirationDate(Object clientBonusExpirationDate) {
        this.clientBonusExpirationDate = clientBonusExpirationDate;
    }

    public Object getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Object expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Integer getExpirationDays() {
        return expirationDays;
    }

    public void setExpirationDays(Integer expirationDays) {
        this.expirationDays = expirationDays;
    }

    public Integer getWageringFactor() {
        return wageringFactor;
    }

    public void setWageringFactor(Integer wageringFactor) {
        this.wageringFactor = wageringFactor;
    }

    public Integer getDepositWageringFactor() {
        return depositWageringFactor;
    }

    public void setDepositWageringFactor(Integer depositWageringFactor) {
        this.depositWageringFactor = depositWageringFactor;
    }

    public MoneyRequirenments getMoneyRequirenments() {
        return moneyRequirenments;
    }

    public void setMoneyRequirenments(MoneyRequirenments moneyRequirenments) {
        this.moneyRequirenments = moneyRequirenments;
    }

    public Boolean getCanAccept() {
        return canAccept;
    }

    public void setCanAccept(Boolean canAccept) {
        this.canAccept = canAccept;
    }

    public Integer getBonusType() {
        return bonusType;
    }

    public void setBonusType(Integer bonusType) {
        this.bonusType = bonusType;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getAcceptanceType() {
        return acceptanceType;
    }

    public void setAcceptanceType(Integer acceptanceType) {
        this.acceptanceType = acceptanceType;
    }

    public Integer getResultType() {
        return resultType;
    }

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }

    public Object getExternalId() {
        return externalId;
    }

    public void setExternalId(Object externalId) {
        this.externalId = externalId;
    }

    public Object getAmountPercent() {
        return amountPercent;
    }

    public void setAmountPercent(Object amountPercent) {
        this.amountPercent = amountPercent;
    }

    public Integer getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(Integer triggerType) {
        this.triggerType = triggerType;
    }

    public Integer getDepositCount() {
        return depositCount;
    }

    public void setDepositCount(Integer depositCount) {
        this.depositCount = depositCount;
    }


    /**
     * One currency's requirement entry: a string currency id plus minimum and maximum amounts as
     * Doubles, each null when its key is missing. Usd, Uah, Rub, Eur and Amd repeat this shape as
     * separate classes, so a field added here does not appear in them.
     */
    public class Gbp implements Serializable{

        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

    }

    /**
     * Same shape as Gbp, filled from the usd key of MoneyRequirenments.
     */
    public class Usd implements Serializable{

        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

    }

    /**
     * Same shape as Gbp, filled from the uah key of MoneyRequirenments.
     */
    public class Uah implements Serializable{

        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

    }

    /**
     * Same shape as Gbp, filled from the rub key of MoneyRequirenments.
     */
    public class Rub implements Serializable{

        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

    }

    /**
     * Maps the nested object by lowercase currency-code keys. Each slot is null unless its key
     * appears, and a key not listed here is ignored. There is no lookup by code string: callers
     * choose the getter for the currency they need and check the result for null.
     */
    public class MoneyRequirenments implements Serializable{

        @SerializedName("amd")
        @Expose
        private Amd amd;
        @SerializedName("eur")
        @Expose
        private Eur eur;
        @SerializedName("gbp")
        @Expose
        private Gbp gbp;
        @SerializedName("rub")
        @Expose
        private Rub rub;
        @SerializedName("uah")
        @Expose
        private Uah uah;
        @SerializedName("usd")
        @Expose
        private Usd usd;

        public Amd getAmd() {
            return amd;
        }

        public void setAmd(Amd amd) {
            this.amd = amd;
        }

        public Eur getEur() {
            return eur;
        }

        public void setEur(Eur eur) {
            this.eur = eur;
        }

        public Rub getRub() {
            return rub;
        }

        public void setRub(Rub rub) {
            this.rub = rub;
        }

        public Uah getUah() {
            return uah;
        }

        public void setUah(Uah uah) {
            this.uah = uah;
        }

        public Usd getUsd() {
            return usd;
        }

        public void setUsd(Usd usd) {
            this.usd = usd;
        }

        public Gbp getGbp() {
            return gbp;
        }

        public void setGbp(Gbp gbp) {
            this.gbp = gbp;
        }

    }

    /**
     * Same shape as Gbp, filled from the eur key of MoneyRequirenments.
     */
    public class Eur implements Serializable{

        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

    }

    /**
     * Same shape as Gbp, filled from the amd key of MoneyRequirenments.
     */
    public class Amd implements Serializable{

        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("min_amount")
        @Expose
        private Double minAmount;
        @SerializedName("max_amount")
        @Expose
        private Double maxAmount;

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public Double getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(Double minAmount) {
            this.minAmount = minAmount;
        }

        public Double getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(Double maxAmount) {
            this.maxAmount = maxAmount;
        }

    }
}
