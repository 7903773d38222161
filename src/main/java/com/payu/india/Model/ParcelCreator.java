/*
 * Rebuilds many model objects from a Parcel through one Parcelable.Creator whose fixed type number
 * picks the target class. Each model's CREATOR constructs it with its own number, and both
 * createFromParcel and newArray switch on that number, so a number maps to the same class in both.
 * Each case reads fields in one fixed order, which must match the order that class's writeToParcel
 * used; a read out of step shifts every later value. Booleans travel as single bytes, and numbers
 * outside 0 to 28 fall through to the fee-map default.
 */
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.india.Model.QuickPay.QuickPayDetail;
import com.payu.india.Model.QuickPay.QuickPayItem;
import com.payu.india.Model.adsinformation.AdsInfo;
import com.payu.india.Model.binBaseDetails.BinBaseDetails;
import com.payu.india.Model.fetchConvenienceFee.ConvenienceFeeData;
import com.payu.india.Model.fetchConvenienceFee.ConvenienceFeeEntry;
import com.payu.india.Model.fetchConvenienceFee.ConvenienceFeeMapData;
import com.payu.india.Model.validateOffer.ValidateOfferInfo;

import java.util.HashMap;

// Shared Parcelable.Creator for several model classes; the type selects which one is built.
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Chosen once at construction and never changed; ItemLists passes 0 and ResultInfo passes 1,
     * so renumbering a case breaks every CREATOR built with the old number.
     */
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Most cases build a fresh object with its no-argument or int constructor and fill its
        // public fields straight from the stream; no value is checked, so a string written as null
        // comes back as null.
        switch (this.type) {
            case 0:
                // Matches ItemLists.writeToParcel: two typed lists, primary then secondary; a list
                // written as null comes back as null rather than empty.
                ItemLists itemLists = new ItemLists();
                itemLists.primary = parcel.createTypedArrayList(BinInfo.CREATOR);
                itemLists.secondary = parcel.createTypedArrayList(BinInfo.CREATOR);
                return itemLists;
            case 1:
                ResultInfo resultInfo = new ResultInfo();
                resultInfo.code = parcel.readString();
                resultInfo.label = parcel.readString();
                resultInfo.detail = parcel.readString();
                // One byte per boolean; ResultInfo writes 1 or 0, and any non-zero value reads
                // back as true.
                resultInfo.enabled = parcel.readByte() != 0;
                return resultInfo;
            case 2:
                // The parcel constructor consumes this object's fields itself, so the stream
                // layout for this type is defined by that constructor.
                return new TransactionDetails(parcel);
            case 3:
                TransactionSummary transactionSummary = new TransactionSummary();
                // Ten strings, then the success byte, then the card list, then the cod byte and
                // finally the email; the writer must use exactly this sequence.
                transactionSummary.txnId = parcel.readString();
                transactionSummary.merchantKey = parcel.readString();
                transactionSummary.txnStatus = parcel.readString();
                transactionSummary.mode = parcel.readString();
                transactionSummary.bankRefNum = parcel.readString();
                transactionSummary.errorMessage = parcel.readString();
                transactionSummary.amount = parcel.readString();
                transactionSummary.discount = parcel.readString();
                transactionSummary.productInfo = parcel.readString();
                transactionSummary.firstName = parcel.readString();
                transactionSummary.isSuccess = parcel.readByte() != 0;
                // Nested card entries are read with CardDetailsInfo's creator, so their own layout
                // sits inside this stream.
                transactionSummary.cardDetails = parcel.createTypedArrayList(CardDetailsInfo.CREATOR);
                // 0 stands for no value, 1 for true, anything else for false
                byte codFlag = parcel.readByte();
                // Because null is one of the results, isCod has to be a Boolean object, and code
                // reading it must handle null as well as true and false.
                transactionSummary.isCod = codFlag == 0 ? null : codFlag == 1;
                transactionSummary.email = parcel.readString();
                return transactionSummary;
            case 4:
                PaymentStatusInfo paymentStatusInfo = new PaymentStatusInfo();
                // Three strings in the order code, message, details, with no flags.
                paymentStatusInfo.code = parcel.readString();
                paymentStatusInfo.message = parcel.readString();
                paymentStatusInfo.details = parcel.readString();
                return paymentStatusInfo;
            case 5:
                PaymentOption2 paymentOption = new PaymentOption2();
                paymentOption.type = parcel.readString();
                paymentOption.code = parcel.readString();
                paymentOption.name = parcel.readString();
                paymentOption.issuer = parcel.readString();
                paymentOption.logo = parcel.readString();
                // isActive and isNew are separate bytes on either side of the banks list and the
                // options string list; moving either one shifts the reads that follow.
                paymentOption.isActive = parcel.readByte() != 0;
                paymentOption.banks = parcel.createTypedArrayList(CardDetailsInfo.CREATOR);
                paymentOption.options = parcel.createStringArrayList();
                paymentOption.isNew = parcel.readByte() != 0;
                paymentOption.description = parcel.readString();
                return paymentOption;
            case 6:
                BinInfo binInfo = new BinInfo();
                binInfo.bin = parcel.readString();
                binInfo.name = parcel.readString();
                binInfo.type = parcel.readString();
                return binInfo;
            case 7:
                TimedInfo timedInfo = new TimedInfo();
                timedInfo.name = parcel.readString();
                timedInfo.value = parcel.readString();
                // The timestamp is read as a long after the two strings.
                timedInfo.timestamp = parcel.readLong();
                return timedInfo;
            case 8:
                ServiceUrl serviceUrl = new ServiceUrl();
                serviceUrl.responseType = -1;
                serviceUrl.url = parcel.readString();
                // requestType and responseType are read as ints after the url string, in that
                // order.
                serviceUrl.requestType = parcel.readInt();
                serviceUrl.responseType = parcel.readInt();
                return serviceUrl;
            case 9:
                ContactInfo contactInfo = new ContactInfo();
                // Eight strings, name first and phone last.
                contactInfo.name = parcel.readString();
                contactInfo.line1 = parcel.readString();
                contactInfo.line2 = parcel.readString();
                contactInfo.city = parcel.readString();
                contactInfo.state = parcel.readString();
                contactInfo.country = parcel.readString();
                contactInfo.zip = parcel.readString();
                contactInfo.phone = parcel.readString();
                return contactInfo;
            case 10:
                // Built through the int constructor, then sixteen fields: strings around a single
                // string list, supportedBins, which comes right after cardBin.
                CardDetailsInfo cardDetailsInfo = new CardDetailsInfo(0);
                cardDetailsInfo.cardNumber = parcel.readString();
                cardDetailsInfo.cardType = parcel.readString();
                cardDetailsInfo.cardName = parcel.readString();
                cardDetailsInfo.expiry = parcel.readString();
                cardDetailsInfo.cvv = parcel.readString();
                cardDetailsInfo.issuer = parcel.readString();
                cardDetailsInfo.bankName = parcel.readString();
                cardDetailsInfo.bankCode = parcel.readString();
                cardDetailsInfo.cardBin = parcel.readString();
                cardDetailsInfo.supportedBins = parcel.createStringArrayList();
                cardDetailsInfo.cardCategory = parcel.readString();
                cardDetailsInfo.cardToken = parcel.readString();
                cardDetailsInfo.status = parcel.readString();
                cardDetailsInfo.message = parcel.readString();
                cardDetailsInfo.createdAt = parcel.readString();
                cardDetailsInfo.updatedAt = parcel.readString();
                return cardDetailsInfo;
            case 11:
                OfferList offerList = new OfferList();
                // offers uses ItemGroup's creator and appliedOffers uses CardDetailsInfo's, in
                // that order.
                offerList.offers = parcel.createTypedArrayList(ItemGroup.CREATOR);
                offerList.appliedOffers = parcel.createTypedArrayList(CardDetailsInfo.CREATOR);
                return offerList;
            case 12:
                // The longest layout: typed lists, nested parcelables, a HashMap and string lists
                // interleaved in one fixed sequence. A new field must be read at the same point
                // the writer writes it; reading it anywhere else misaligns every later read,
                // including the two trailing flag bytes.
                PayuResponse payuResponse = new PayuResponse(0);
                payuResponse.cards = parcel.createTypedArrayList(Card.CREATOR);
                payuResponse.wallets = parcel.createTypedArrayList(Wallet.CREATOR);
                payuResponse.upiApps = parcel.createTypedArrayList(Wallet.CREATOR);
                payuResponse.debitCards = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.cashbackOptions = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.bnplOptions = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.emiBankList = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.netbankingBanks = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.creditCards = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.intentApps = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.giftCards = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.sodexoCards = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                // readParcelable reads the class name the writer stored and resolves it through
                // the given class loader; a null written with writeParcelable comes back as null.
                payuResponse.userCredentials = parcel.readParcelable(PaymentPostData.class.getClassLoader());
                payuResponse.emiInfo = parcel.readParcelable(PaymentMetadata.class.getClassLoader());
                payuResponse.cardInfo = parcel.readParcelable(CardInfo.class.getClassLoader());
                payuResponse.netbankingInfo = parcel.readParcelable(NetbankingInfo.class.getClassLoader());
                payuResponse.upiInfo = parcel.readParcelable(UpiInfo.class.getClassLoader());
                payuResponse.statusInfo = parcel.readParcelable(CardDetailsInfo.class.getClassLoader());
                payuResponse.netbankingList = parcel.createTypedArrayList(BankOption.CREATOR);
                payuResponse.paymentTypes = parcel.createTypedArrayList(CardDetailsInfo.CREATOR);
                payuResponse.savedCardList = parcel.readParcelable(OfferList.class.getClassLoader());
                // readHashMap restores a map of values that Parcel writes generically, using
                // ContactInfo's class loader for any class lookups.
                payuResponse.extraParams = parcel.readHashMap(ContactInfo.class.getClassLoader());
                payuResponse.codOptions = parcel.createTypedArrayList(CodOption.CREATOR);
                payuResponse.paymentOptions = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.emiOptions = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                // messages, errors and infoMessages are plain string lists, each read with
                // createStringArrayList at its own point in the sequence.
                payuResponse.messages = parcel.createStringArrayList();
                payuResponse.upiOptions = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.merchantInfo = parcel.readParcelable(MerchantInfo.class.getClassLoader());
                payuResponse.offerInfo = parcel.readParcelable(OfferInfo.class.getClassLoader());
                payuResponse.walletInfo = parcel.readParcelable(PaymentDetails.class.getClassLoader());
                payuResponse.errors = parcel.createStringArrayList();
                payuResponse.infoMessages = parcel.createStringArrayList();
                payuResponse.bankInfo = parcel.readParcelable(BankInfo.class.getClassLoader());
                payuResponse.validateOfferInfo = parcel.readParcelable(ValidateOfferInfo.class.getClassLoader());
                payuResponse.adsInfo = parcel.readParcelable(AdsInfo.class.getClassLoader());
                payuResponse.offers = parcel.createTypedArrayList(Offer.CREATOR);
                payuResponse.cardBins = parcel.createTypedArrayList(QuickPayItem.CREATOR);
                payuResponse.bankList = parcel.createTypedArrayList(QuickPayDetail.CREATOR);
                payuResponse.emiBanks = parcel.createTypedArrayList(PaymentOption2.CREATOR);
                payuResponse.binDetails = parcel.readParcelable(BinBaseDetails.class.getClassLoader());
                // Two consecutive flag bytes, where any non-zero value means true. They come last,
                // after binDetails.
                payuResponse.isCheckedOut = parcel.readByte() != 0;
                payuResponse.isFinalized = parcel.readByte() != 0;
                return payuResponse;
            case 13:
                // header is read as a nested parcelable before the items list of CardDetailsInfo
                // entries.
                com.payu.india.Model.ItemGroup itemGroup = new com.payu.india.Model.ItemGroup();
                itemGroup.header = parcel.readParcelable(Card.class.getClassLoader());
                itemGroup.items = parcel.createTypedArrayList(CardDetailsInfo.CREATOR);
                return itemGroup;
            case 14:
                QuickPayItem quickPayItem = new QuickPayItem();
                quickPayItem.title = parcel.readString();
                quickPayItem.description = parcel.readString();
                quickPayItem.amount = parcel.readString();
                quickPayItem.currency = parcel.readString();
                quickPayItem.status = parcel.readString();
                // Three flag bytes in a row, isActive, isRequired and isPrimary, sit between the
                // status and reference strings.
                quickPayItem.isActive = parcel.readByte() != 0;
                quickPayItem.isRequired = parcel.readByte() != 0;
                quickPayItem.isPrimary = parcel.readByte() != 0;
                quickPayItem.reference = parcel.readString();
                return quickPayItem;
            case 15:
                QuickPayDetail quickPayDetail = new QuickPayDetail();
                quickPayDetail.name = parcel.readString();
                quickPayDetail.email = parcel.readString();
                quickPayDetail.phone = parcel.readString();
                quickPayDetail.address = parcel.readString();
                quickPayDetail.city = parcel.readString();
                quickPayDetail.pincode = parcel.readString();
                // isVerified is the only flag, placed after pincode and before country, state and
                // notes.
                quickPayDetail.isVerified = parcel.readByte() != 0;
                quickPayDetail.country = parcel.readString();
                quickPayDetail.state = parcel.readString();
                quickPayDetail.notes = parcel.readString();
                return quickPayDetail;
            case 16:
                PayuParams payuParams = new PayuParams();
                // Both nested parcelables are resolved through classes from the paymentparamhelper
                // package, with the ExtraParam list read between them.
                payuParams.paymentParams = parcel.readParcelable(com.payu.paymentparamhelper.PaymentParamsInfo.class.getClassLoader());
                payuParams.extraList = parcel.createTypedArrayList(ExtraParam.CREATOR);
                payuParams.hashParams = parcel.readParcelable(com.payu.paymentparamhelper.HashParamsInfo.class.getClassLoader());
                return payuParams;
            case 17:
                OfferInfo offerInfo = new OfferInfo();
                offerInfo.offerKey = parcel.readString();
                offerInfo.offerType = parcel.readString();
                offerInfo.offerTitle = parcel.readString();
                offerInfo.offerDescription = parcel.readString();
                offerInfo.balance = parcel.readString();
                return offerInfo;
            case 18:
                Card card = new Card();
                // Thirteen strings, then cardLength as an int, then cardImage and a nested
                // ResultInfo, which carries three strings and a flag byte of its own.
                card.cardId = parcel.readString();
                card.cardType = parcel.readString();
                card.cardName = parcel.readString();
                card.cardBrand = parcel.readString();
                card.cardIssuer = parcel.readString();
                card.cardCategory = parcel.readString();
                card.cardBin = parcel.readString();
                card.expiryMonth = parcel.readString();
                card.expiryYear = parcel.readString();
                card.cvvType = parcel.readString();
                card.token = parcel.readString();
                card.status = parcel.readString();
                card.lastFour = parcel.readString();
                card.cardLength = parcel.readInt();
                card.cardImage = parcel.readString();
                card.resultInfo = parcel.readParcelable(ResultInfo.class.getClassLoader());
                return card;
            case 19:
                // Built through the int constructor, then twelve strings and nothing else.
                UpiInfo upiInfo = new UpiInfo(0);
                upiInfo.vpa = parcel.readString();
                upiInfo.name = parcel.readString();
                upiInfo.bankName = parcel.readString();
                upiInfo.logo = parcel.readString();
                upiInfo.appId = parcel.readString();
                upiInfo.packageName = parcel.readString();
                upiInfo.category = parcel.readString();
                upiInfo.type = parcel.readString();
                upiInfo.status = parcel.readString();
                upiInfo.description = parcel.readString();
                upiInfo.version = parcel.readString();
                upiInfo.extra = parcel.readString();
                return upiInfo;
            case 20:
                MerchantInfo merchantInfo = new MerchantInfo();
                // Eight strings, then two nested parcelables, bankInfo and resultInfo, in that
                // order.
                merchantInfo.merchantId = parcel.readString();
                merchantInfo.merchantName = parcel.readString();
                merchantInfo.merchantKey = parcel.readString();
                merchantInfo.merchantEmail = parcel.readString();
                merchantInfo.merchantPhone = parcel.readString();
                merchantInfo.merchantLogo = parcel.readString();
                merchantInfo.merchantUrl = parcel.readString();
                merchantInfo.merchantType = parcel.readString();
                merchantInfo.bankInfo = parcel.readParcelable(BankInfo.class.getClassLoader());
                merchantInfo.resultInfo = parcel.readParcelable(ResultInfo.class.getClassLoader());
                return merchantInfo;
            case 21:
                BankOption bankOption = new BankOption(0);
                // Every field here is a string, read one by one in this order; a single missing or
                // extra read on either side misaligns everything after it.
                bankOption.bankId = parcel.readString();
                bankOption.bankName = parcel.readString();
                bankOption.bankCode = parcel.readString();
                bankOption.bankType = parcel.readString();
                bankOption.bankLogo = parcel.readString();
                bankOption.bankStatus = parcel.readString();
                bankOption.bankUrl = parcel.readString();
                bankOption.bankRegion = parcel.readString();
                bankOption.bankCurrency = parcel.readString();
                bankOption.bankCountry = parcel.readString();
                bankOption.bankAddress = parcel.readString();
                bankOption.bankPhone = parcel.readString();
                bankOption.bankEmail = parcel.readString();
                bankOption.bankWebsite = parcel.readString();
                bankOption.bankSwift = parcel.readString();
                bankOption.bankIfsc = parcel.readString();
                bankOption.bankBranch = parcel.readString();
                bankOption.bankCity = parcel.readString();
                bankOption.bankState = parcel.readString();
                bankOption.bankZip = parcel.readString();
                bankOption.bankNote = parcel.readString();
                bankOption.bankFlag = parcel.readString();
                bankOption.bankRank = parcel.readString();
                bankOption.bankGroup = parcel.readString();
                bankOption.bankTier = parcel.readString();
                bankOption.bankLimit = parcel.readString();
                bankOption.bankMinAmount = parcel.readString();
                bankOption.bankMaxAmount = parcel.readString();
                bankOption.bankFee = parcel.readString();
                bankOption.bankTax = parcel.readString();
                bankOption.bankDiscount = parcel.readString();
                bankOption.bankOfferId = parcel.readString();
                bankOption.bankOfferName = parcel.readString();
                bankOption.bankOfferType = parcel.readString();
                bankOption.bankOfferStart = parcel.readString();
                bankOption.bankOfferEnd = parcel.readString();
                bankOption.bankOfferCode = parcel.readString();
                bankOption.bankOfferDesc = parcel.readString();
                bankOption.bankOfferImage = parcel.readString();
                bankOption.bankOfferUrl = parcel.readString();
                bankOption.bankOfferStatus = parcel.readString();
                bankOption.bankOfferRank = parcel.readString();
                bankOption.bankOfferLimit = parcel.readString();
                bankOption.bankOfferFee = parcel.readString();
                bankOption.bankOfferTax = parcel.readString();
                bankOption.bankOfferNote = parcel.readString();
                bankOption.bankOfferExtra = parcel.readString();
                bankOption.bankOfferFlag = parcel.readString();
                return bankOption;
            case 22:
                // Five strings, the isEnabled byte, then a CardDetailsInfo list.
                BankDetails bankDetails = new BankDetails(0);
                bankDetails.bankCode = parcel.readString();
                bankDetails.bankName = parcel.readString();
                bankDetails.cardNumber = parcel.readString();
                bankDetails.expiry = parcel.readString();
                bankDetails.issuerName = parcel.readString();
                bankDetails.isEnabled = parcel.readByte() != 0;
                bankDetails.options = parcel.createTypedArrayList(CardDetailsInfo.CREATOR);
                return bankDetails;
            case 23:
                // Four strings, from first name through email.
                CustomerDetails customerDetails = new CustomerDetails(0);
                customerDetails.firstName = parcel.readString();
                customerDetails.lastName = parcel.readString();
                customerDetails.phone = parcel.readString();
                customerDetails.email = parcel.readString();
                return customerDetails;
            case 24:
                // The parcel constructor consumes the first part of the stream, and the reads
                // below continue where it stopped, so the writer must put these extra fields after
                // everything that constructor reads.
                ExtendedTransactionDetails extendedDetails = new ExtendedTransactionDetails(parcel);
                extendedDetails.udf2 = parcel.readString();
                extendedDetails.udf3 = parcel.readString();
                extendedDetails.udf4 = parcel.readString();
                // tax is a double read between udf4 and udf5.
                extendedDetails.tax = parcel.readDouble();
                extendedDetails.udf5 = parcel.readString();
                // Example: writing isRefundable true and isSplit false as bytes 1 and 0 reads back
                // as true and false; splitInfo and splitDetails follow, then two more flag bytes.
                extendedDetails.isRefundable = parcel.readByte() != 0;
                extendedDetails.isSplit = parcel.readByte() != 0;
                extendedDetails.splitInfo = parcel.readString();
                extendedDetails.splitDetails = parcel.readString();
                extendedDetails.isPostSplit = parcel.readByte() != 0;
                extendedDetails.isInstant = parcel.readByte() != 0;
                extendedDetails.cardInfo = parcel.readParcelable(CardInfo.class.getClassLoader());
                return extendedDetails;
            case 25:
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.adsId = parcel.readString();
                adsInfo.adsTitle = parcel.readString();
                adsInfo.adsUrl = parcel.readString();
                return adsInfo;
            case 26:
                BinBaseDetails binBaseDetails = new BinBaseDetails();
                // metadata and validateInfo are nested parcelables read before the fee map.
                binBaseDetails.metadata = parcel.readParcelable(PaymentMetadata.class.getClassLoader());
                binBaseDetails.validateInfo = parcel.readParcelable(ValidateOfferInfo.class.getClassLoader());
                // The map is stored as a count followed by that many key and value pairs. Example:
                // a count of 2 reads key, entry, key, entry; a count of 0 gives an empty map, and
                // a negative count makes the HashMap constructor throw IllegalArgumentException.
                int feeCount = parcel.readInt();
                binBaseDetails.feeMap = new HashMap<>(feeCount);

                for (int index = 0; index < feeCount; ++index) {
                    String feeKey = parcel.readString();
                    ConvenienceFeeEntry feeValue = parcel.readParcelable(ConvenienceFeeEntry.class.getClassLoader());
                    // Each key is a string and each value a nested ConvenienceFeeEntry; a repeated
                    // key overwrites the earlier entry, so the map can end up smaller than the
                    // count.
                    binBaseDetails.feeMap.put(feeKey, feeValue);
                }
                return binBaseDetails;
            case 27:
                ConvenienceFeeData feeData = new ConvenienceFeeData();
                feeData.feeType = parcel.readString();
                feeData.mode = parcel.readString();
                // Two doubles, convenienceFee then totalAmount, between the mode and message
                // strings.
                feeData.convenienceFee = parcel.readDouble();
                feeData.totalAmount = parcel.readDouble();
                feeData.message = parcel.readString();
                return feeData;
            case 28:
                ConvenienceFeeEntry feeEntry = new ConvenienceFeeEntry();
                feeEntry.name = parcel.readString();
                feeEntry.code = parcel.readString();
                feeEntry.description = parcel.readString();
                // fees is a list of ConvenienceFeeData elements read through that class's creator.
                feeEntry.fees = parcel.createTypedArrayList(ConvenienceFeeData.CREATOR);
                return feeEntry;
            default:
                // Every number outside 0 to 28, negative ones included, lands here.
                ConvenienceFeeMapData feeMapData = new ConvenienceFeeMapData();
                // The value is Java-serialized; the cast throws ClassCastException if the stored
                // object is not a HashMap, and a null written with writeSerializable comes back as
                // null.
                feeMapData.data = (HashMap) parcel.readSerializable();
                return feeMapData;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Mirrors createFromParcel: each number yields an array of the same class it builds, so
        // the two switches must be edited together; every slot of the new array starts as null.
        switch (this.type) {
            case 0:
                return new ItemLists[size];
            case 1:
                return new ResultInfo[size];
            case 2:
                return new TransactionDetails[size];
            case 3:
                return new TransactionSummary[size];
            case 4:
                return new PaymentStatusInfo[size];
            case 5:
                return new PaymentOption2[size];
            case 6:
                return new BinInfo[size];
            case 7:
                return new TimedInfo[size];
            case 8:
                return new ServiceUrl[size];
            case 9:
                return new ContactInfo[size];
            case 10:
                return new CardDetailsInfo[size];
            case 11:
                return new OfferList[size];
            case 12:
                return new PayuResponse[size];
            case 13:
                return new com.payu.india.Model.ItemGroup[size];
            case 14:
                return new QuickPayItem[size];
            case 15:
                return new QuickPayDetail[size];
            case 16:
                return new PayuParams[size];
            case 17:
                return new OfferInfo[size];
            case 18:
                return new Card[size];
            case 19:
                return new UpiInfo[size];
            case 20:
                return new MerchantInfo[size];
            case 21:
                return new BankOption[size];
            case 22:
                return new BankDetails[size];
            case 23:
                return new CustomerDetails[size];
            case 24:
                return new ExtendedTransactionDetails[size];
            case 25:
                return new AdsInfo[size];
            case 26:
                return new BinBaseDetails[size];
            case 27:
                return new ConvenienceFeeData[size];
            case 28:
                return new ConvenienceFeeEntry[size];
            default:
                // As in createFromParcel, any unlisted number falls through to the fee-map class.
                return new ConvenienceFeeMapData[size];
        }
    }
}
