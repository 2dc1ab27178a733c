/*
 * Prices one option, cap or floor from fields set one at a time, and derives its sensitivities by
 * repricing at nearby inputs. The setters fill shared instance fields, and price(ulPrice) reads
 * them all. It picks a branch by option type, strike, expiry and model type, and calls
 * cumulativeNormal for normal probabilities. delta, gamma, theta, vega and rho all go through
 * price (gamma by way of delta). theta, vega and rho briefly overwrite timeToExpiry, volatility or
 * interestRate, then put the old value back before they return. Rates, yields and volatility are
 * percentages, divided by 100 inside the formulas.
 */
package core;

import text.StringDecoder;

public class FNOOptionPosition {
    // -- option pricing model types
    final int ANALYTIC = 1;
    /**
     * Every modelType other than ANALYTIC, this default included, takes the forward-based branch
     * of price.
     */
    final int NUMERIC = 2;

    // -- option types
    final int UNSET = 0;
    /**
     * These are instance fields, but their constant initializers make them constant variables, so
     * the switch statements below can use them as case labels.
     */
    final int CALL = 1;
    final int PUT = 2;
    final int CAP = 3;
    final int FLOOR = 4;

    // -- option bound types
    final int OPT_NONE = 0;
    /**
     * Only OPT_AMERICAN changes a result, because price floors it at intrinsic value; OPT_EURO and
     * 0 (OPT_NONE, equal to UNSET) leave the model price as it is.
     */
    final int OPT_EURO = 1;
    final int OPT_AMERICAN = 2;

    // -- labels
    final String CALL_LABEL = StringDecoder.decode(156798);
    final String PUT_LABEL = StringDecoder.decode(156803);
    final String CAP_LABEL = StringDecoder.decode(183985);
    final String FLOOR_LABEL = StringDecoder.decode(183989);
    final String OTHER_LABEL = StringDecoder.decode(-19631);
    final String EURO_LABEL = StringDecoder.decode(183967);
    final String AMERICAN_LABEL = StringDecoder.decode(183976);

    // -- instance variables
    int modelType = NUMERIC;
    /**
     * Until setOptionType matches a text, price and every sensitivity method return 0.
     */
    int optionType = UNSET; // is set by user
    int boundType = UNSET; // is set by user
    double strike;
    /**
     * In percent, so 20 is used as 0.20. price replaces a value of 0 or less with a tiny positive
     * number and leaves it stored here.
     */
    double volatility;
    double interestRate;
    double dividendYield;
    /**
     * Units of timeToExpiry per year for the interest accrual and the analytic time in years; the
     * numeric branch divides by a fixed 365 for volatility and discounting instead.
     */
    double yearBasis;
    /**
     * Units per year for the dividend yield accrual in the forward value.
     */
    double carryBasis;
    double timeToExpiry;

    // -- all set methods
    public void setModelType(int sType) {
        modelType = sType;
    }

    /**
     * Matching ignores case; text matching none of the four decoded names resets optionType to
     * UNSET, and a null argument throws NullPointerException.
     */
    public void setOptionType(String optText) {
        if (optText.equalsIgnoreCase(StringDecoder.decode(156798)))
            optionType = CALL;
        else if (optText.equalsIgnoreCase(StringDecoder.decode(156803)))
            optionType = PUT;
        else if (optText.equalsIgnoreCase(StringDecoder.decode(183985)))
            optionType = CAP;
        else if (optText.equalsIgnoreCase(StringDecoder.decode(183989)))
            optionType = FLOOR;
        else
            optionType = UNSET;
    }

    /**
     * Anything other than the two decoded names sets UNSET, which price handles like a European
     * bound.
     */
    public void setBoundType(String boundText) {
        if (boundText.equalsIgnoreCase(StringDecoder.decode(183967))) {
            boundType = OPT_EURO;
        } else if (boundText.equalsIgnoreCase(StringDecoder.decode(183976))) {
            boundType = OPT_AMERICAN;
        } else
            boundType = UNSET;
    }

    public void setStrike(double sType) {
        strike = sType;
    }

    public void setVolatility(double sType) {
        volatility = sType;
    }

    public void setInterestRate(double sType) {
        interestRate = sType;
    }

    public void setDividendYield(double sType) {
        dividendYield = sType;
    }

    public void setYearBasis(double sType) {
        yearBasis = sType;
    }

    public void setCarryBasis(double sType) {
        carryBasis = sType;
    }

    /**
     * Takes a long, so this setter only stores whole units.
     */
    public void setTimeToExpiry(long sType) {
        timeToExpiry = sType;
    }

    // ===================================================================================
    // -- numeric functions
    // ===================================================================================
    // returns the cumulative standard normal probability
    public double cumulativeNormal(double z) {
        // For z >= 0 the result is 1 minus the normal density times a fifth-degree polynomial in k
        // = 1/(1 + b*z). Example: at z = 0, k = 1, the coefficients sum to about 1.2533 and the
        // density is about 0.3989, so cdf is about 1 - 0.5 = 0.5.
        double cdf = 0.0;
        // Inputs beyond plus or minus 13 are set to 1 or 0 rather than evaluated.
        double xLim = 13.0;
        double bi = 0.31938153;
        double bo = -0.35656378200000005;
        double bio = 1.781477937;
        double boio = -1.821255978;
        double bioio = 1.3302744290000001;
        double k;

        double b = 0.23164190000000004; // factor

        // left tail
        if ((z > -xLim) && (z < 0.0)) {
            // Negative z uses cdf(z) = 1 - cdf(-z); the nested 1 - (1 - ...) leaves density times
            // polynomial evaluated at |z|.
            double zp = -z; // evaluate on the positive side
            k = 1.0 / (1 + b * zp);
            cdf = 1 - (1.0 - 1.0 / Math.sqrt(6.283185307180001) * Math.exp(-zp * zp / 2) * (bi * k + bo * k * k + bio * k * k
                    * k + boio * k * k * k * k + bioio * k * k * k * k * k));
            // Restores the original negative z, so the right-tail block below is skipped.
            z = -zp;
        }
        // right tail
        if ((z >= 0.0) && (z < xLim)) {
            k = 1.0 / (1 + b * z);
            cdf = 1 - 1.0 / Math.sqrt(6.283185307180001) * Math.exp(-z * z / 2) * (bi * k + bo * k * k + bio * k * k
                    * k + boio * k * k * k * k + bioio * k * k * k * k * k);
        }
        if (z > xLim)
            cdf = 1.0;
        if (z < -xLim)
            cdf = 0.0;

        return cdf;

    }

    // ===================================================================================
    // -- option price calculator
    // ===================================================================================

    public double price(double ulPrice) {
        double res = 0.0;

        // -- if we don't have the option type, don't go on
        switch (optionType) {
            // Only CALL and PUT reach the pricing model; CAP returns the forward value of ulPrice,
            // FLOOR returns ulPrice itself, and any other type returns 0.
            case CALL:
            case PUT:
                break;
            case CAP:
                // ulPrice grown at simple interest and divided by simple dividend accrual.
                // Example: ulPrice 100, interestRate 5, dividendYield 0, timeToExpiry 365,
                // yearBasis 365 gives 100 * 1.05 = 105.
                return ulPrice * (1 + interestRate / 100 * timeToExpiry / yearBasis) / (1 + dividendYield / 100
                        * timeToExpiry / carryBasis);
            case FLOOR:
                return ulPrice;
            default:
                return res;
        }

        // -- zero strike
        if (strike <= 0.0) {
            // With no positive strike a call is worth the forward value and a put 0; neither
            // reaches the model.
            switch (optionType) {
                case CALL:
                    return ulPrice * (1 + interestRate / 100 * timeToExpiry / yearBasis) / (1 + dividendYield / 100
                            * timeToExpiry / carryBasis);
                case PUT:
                    return res;
            }
        }

        // -- sanity corrections
        if (ulPrice < 0.0)
            ulPrice = 0;

        // -- special value cases
        if ((timeToExpiry <= 0.0) || (ulPrice == 0.0)) {
            // Expired options and a zero underlying get intrinsic value only. Example: call,
            // strike 100, ulPrice 110 returns 10; a put there returns 0.
            switch (optionType) {
                case CALL:
                    if (ulPrice > strike)
                        res = ulPrice - strike;
                    break;
                case PUT:
                    if (ulPrice < strike)
                        res = strike - ulPrice;
                    break;
            }
            return res;
        }
        // Keeps the divisions by volatility in d1 finite.
        if (volatility <= 0.0) {
            volatility = 1.0000000000000002e-99;
        }

        // ANALYTIC prices on the spot with the annual rate turned continuous as ln(1 +
        // interestRate/100); the default branch prices on the forward fItto with simple-interest
        // discounting.
        switch (modelType) {
            case ANALYTIC: {
                switch (optionType) {
                    case CALL: {
                        // With T = timeToExpiry/yearBasis, d1 = (ln(S/K) + T*ln(1+r)) /
                        // (sigma*sqrt(T)) + sigma*sqrt(T)/2, and exp(-ln(1+r)*T) equals the
                        // discount factor (1+r)^-T applied to the strike.
                        double d1 = (Math.log(ulPrice / strike) + ((timeToExpiry / yearBasis) * (Math.log((1 +
                                interestRate / 100))))) / (volatility / 100 * (Math.sqrt(timeToExpiry / yearBasis))) +
                                volatility / 100 * ((Math.sqrt(timeToExpiry / yearBasis))) / 2;
                        res = ulPrice * (cumulativeNormal(d1)) - strike * Math.exp(-(Math.log((1 + interestRate / 100)))
                                * timeToExpiry / yearBasis) * cumulativeNormal(d1 - volatility / 100 *
                                ((Math.sqrt(timeToExpiry / yearBasis))));
                        break;
                    }
                    case PUT: {
                        // This d1 is the negative of the call's d1, so cumulativeNormal(d1) and
                        // cumulativeNormal(d1 + sigma*sqrt(T)) give the put's N(-d1) and N(-d2).
                        double d1 = (Math.log(strike / ulPrice) - ((timeToExpiry / yearBasis) * (Math.log((1 +
                                interestRate / 100))))) / (volatility / 100 * (Math.sqrt(timeToExpiry / yearBasis))) -
                                volatility / 100 * ((Math.sqrt(timeToExpiry / yearBasis))) / 2;
                        res = (strike * Math.exp(-(Math.log((1 + interestRate / 100))) * timeToExpiry / yearBasis) *
                                cumulativeNormal(d1 + volatility / 100 * ((Math.sqrt(timeToExpiry / yearBasis))))) -
                                (ulPrice * cumulativeNormal(d1));
                        break;
                    }
                }
                break;
            }
            default: {
                // fItto is the same forward as the CAP case; d1, the probabilities and the
                // discount below use a fixed 365-unit year.
                double fItto = ulPrice * (1 + interestRate / 100 * timeToExpiry / yearBasis) / (1 + dividendYield /
                        100 * timeToExpiry / carryBasis);
                double d1 = Math.log(fItto / strike) / (volatility / 100 * Math.sqrt(timeToExpiry / 365)) +
                        volatility / 100 * Math.sqrt(timeToExpiry / 365) / 2;
                switch (optionType) {
                    case CALL:
                        res = (fItto * cumulativeNormal(d1) - strike * cumulativeNormal(d1 - volatility / 100 * Math.sqrt
                                (timeToExpiry / 365))) / (1 + interestRate / 100 * timeToExpiry / 365);
                        break;
                    case PUT:
                        // The negated call-shaped expression with -d1 equals strike*N(-d2) minus
                        // fItto*N(-d1), divided by the simple discount.
                        res = -(fItto * cumulativeNormal(-d1) - strike * cumulativeNormal(-d1 + volatility / 100 * Math
                                .sqrt(timeToExpiry / 365))) / (1 + interestRate / 100 * timeToExpiry / 365);
                        break;
                }
                break;
            }
        }

        // -- apply option bound
        if (boundType == OPT_AMERICAN) {
            // Floors American prices at intrinsic value of the clamped ulPrice. Example: put,
            // strike 100, ulPrice 80, model result 18 becomes 20.
            double curBound = 0.0;
            switch (optionType) {
                case CALL:
                    if (ulPrice > strike)
                        curBound = ulPrice - strike;
                    break;
                case PUT:
                    if (ulPrice < strike)
                        curBound = strike - ulPrice;
                    break;
            }
            if (res < curBound)
                res = curBound;
        }

        // -- sanity corrections
        if (res < 0.0)
            res = 0.0;
        return res;
    }

    // ===================================================================================
    // -- option sensitivity calculators
    // ===================================================================================

    // -- delta value
    public double delta(double ulPrice) {
        // Central difference with a step of one millionth of ulPrice. The lower point is clamped
        // at 0 and the divisor is the actual span, so near zero it becomes one-sided. Example:
        // ulPrice 100 prices at 100.0001 and 99.9999 over a span of 0.0002.
        double res = 0.0;
        switch (optionType) {
            case UNSET:
                break;
            default: {
                double offset = ulPrice / 1000000.0;
                double px = price(ulPrice + offset);
                double mx = ulPrice - offset;
                if (mx < 0.0)
                    mx = 0.0;
                res = (px - price(mx)) / (ulPrice + offset - mx);
                break;
            }
        }
        return res;
    }

    // -- gamma value
    public double gamma(double ulPrice) {
        // The same scheme applied to delta, so each gamma costs four price calls.
        double res = 0.0;
        switch (optionType) {
            case UNSET:
                break;
            default: {
                double offset = ulPrice / 1000000.0;
                double px = delta(ulPrice + offset);
                double mx = ulPrice - offset;
                if (mx < 0.0)
                    mx = 0.0;
                res = (px - delta(mx)) / (ulPrice + offset - mx);
                break;
            }
        }
        return res;
    }

    // -- theta value
    public double theta(double ulPrice) {
        // Changes the shared timeToExpiry that price reads, and restores it in both branches
        // before returning.
        double res = 0.0;
        switch (optionType) {
            case UNSET:
                break;
            default: {
                double curPrice = price(ulPrice);
                double origExp = timeToExpiry;
                // At zero the step goes to 1 instead; dt is then -1, so the result is the negated
                // gain from one added unit, keeping the sign of the other branch.
                if (timeToExpiry == 0) {
                    timeToExpiry += 1;
                    if (timeToExpiry < 0.0)
                        timeToExpiry = 0.0;
                    double dt = timeToExpiry - origExp;
                    dt = -dt;
                    res = (price(ulPrice) - curPrice) / dt;
                    timeToExpiry = origExp;
                } else {
                    // One unit closer to expiry, clamped at 0, so dt is -1, or minus timeToExpiry
                    // when less than a unit is left. Example: 5.00 at 30 and 4.90 at 29 gives
                    // (5.00 - 4.90) / -1 = -0.10 per unit.
                    timeToExpiry -= 1;
                    if (timeToExpiry < 0.0)
                        timeToExpiry = 0.0;
                    double dt = timeToExpiry - origExp;
                    res = (curPrice - price(ulPrice)) / dt;
                    timeToExpiry = origExp;
                }
            }
        }
        return res;
    }

    // -- vega value
    public double vega(double ulPrice) {
        double res = 0.0;
        switch (optionType) {
            case UNSET:
                break;
            default: {
                // Bumps volatility by 0.000001 percentage points each way, lower side clamped at
                // 0, and divides by the actual span, giving price change per volatility point;
                // origVol is written back at the end.
                double offset = 1.0000000000000002e-06;
                double origVol = volatility;
                volatility = origVol + offset;
                double px = price(ulPrice);
                volatility = origVol - offset;
                if (volatility < 0.0)
                    volatility = 0.0;
                double dv = origVol + offset - volatility;
                res = (px - price(ulPrice)) / dv;
                volatility = origVol;
            }
        }
        return res;
    }

    // -- rho value
    public double rho(double ulPrice) {
        double res = 0.0;
        switch (optionType) {
            case UNSET:
                break;
            default: {
                // Same bump-and-restore scheme on interestRate. At a rate of 0 the lower side
                // clamps to 0, so dr is 0.000001 and the difference is one-sided.
                double offRate = 1.0000000000000002e-06;
                double origInt = interestRate;
                interestRate = origInt + offRate;
                double px = price(ulPrice);
                interestRate = origInt - offRate;
                if (interestRate < 0.0)
                    interestRate = 0.0;
                double dr = origInt + offRate - interestRate;
                res = (px - price(ulPrice)) / dr;
                interestRate = origInt;
            }
        }
        return res;
    }
}
