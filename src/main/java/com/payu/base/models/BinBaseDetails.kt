package com.payu.base.models

/** The back end's answer on a card's first digits: the card, its fee combinations and the offer that applies to it. */
class BinBaseDetails(var cardBinInfo: CardBinInfo?, var feeCombinations: Any?, var selectedOfferInfo: OfferInfo?)
