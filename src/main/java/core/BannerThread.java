package core;

import text.StringDecoder;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Rotates the advert image and the banner on a shared timer. Constructing it starts the thread.
 */
class BannerThread extends Thread {
	int imageIndex = 0;
	int bannerIndex = 0;
	int interval = 30;
	int imagePeriod = 1;
	int bannerPeriod = 1;

	BannerThread() {
		super(""); // NON-NLS
		// The sleep interval is the smaller of the two intervals. The larger one rotates every
		// period cycles, where period is the quotient of the two intervals. For image 10 and banner 25:
		// interval 10, image period 1, banner period 25 / 10 = 2. An item whose interval is 0 is not
		// rotated (period 0) and the loop sleeps by the other interval.
		if (SDataStore.imageInterval < SDataStore.bannerInterval) {
			// The interval is the smaller of the image and banner intervals
			this.interval = SDataStore.imageInterval;
			this.imagePeriod = 1;

			// If the image interval is 0, the division throws; the image is then not rotated and
			// the loop sleeps by the banner interval.
			try {
				int temp = SDataStore.bannerInterval % SDataStore.imageInterval;
				if ((SDataStore.bannerInterval / SDataStore.imageInterval) > 0) {
					this.bannerPeriod = SDataStore.bannerInterval / SDataStore.imageInterval;
				} else {
					this.bannerPeriod = temp;
				}
			} catch (Exception e) {
				this.interval = SDataStore.bannerInterval;
				this.imagePeriod = 0;
			}
		} else if (SDataStore.imageInterval > SDataStore.bannerInterval) {
			this.interval = SDataStore.bannerInterval;
			this.bannerPeriod = 1;

			try {
				int temp = SDataStore.imageInterval % SDataStore.bannerInterval;
				if ((SDataStore.imageInterval / SDataStore.bannerInterval) > 0) {
					this.imagePeriod = SDataStore.imageInterval / SDataStore.bannerInterval;
				} else {
					this.imagePeriod = temp;
				}
			} catch (Exception e) {
				this.interval = SDataStore.imageInterval;
				this.bannerPeriod = 0;
			}
		} else {
			this.imagePeriod = 1;
			this.bannerPeriod = 1;
			this.interval = SDataStore.imageInterval;
		}

		start();
	}

	public void run() {
		int count = 0;
		int temp = 0;
		SDataStore.parentFrame.adPanel.running = true;
		// Loops until running is cleared on the ad panel, or ends after the first cycle when both
		// intervals are 0, since nothing then rotates.
		while (SDataStore.parentFrame.adPanel.running) {
			try {

				// temp counts cycles. Both rotate on the first cycle, a period of 0 never again, and
				// a period of 1 rotates every cycle. A longer period rotates when temp reaches it; with
				// period 6 that is cycle 0, then cycle 6, then every 6 cycles, since temp restarts at 0
				// and is then incremented to 1.
				boolean flag1, flag2;
				URL strURL = null;

				// Decide whether the image is rotated this cycle
				if (temp == 0) {
					flag1 = true;
				} else if ((this.imagePeriod > 1) && (temp == this.imagePeriod)) {
					flag1 = true;
				} else if (this.imagePeriod == 1) {
					flag1 = true;
				} else {
					flag1 = false;
				}
				// Decide whether the banner is rotated this cycle
				if (temp == 0) {
					flag2 = true;
				} else if ((this.bannerPeriod > 1) && (temp == this.bannerPeriod)) {
					flag2 = true;
				} else if (this.bannerPeriod == 1) {
					flag2 = true;
				} else {
					flag2 = false;
				}
				// Once either period is reached, the count is reset to 0
				// so that the pattern starts again, for images as well as banners.
				if (((this.imagePeriod > 1) && (temp == this.imagePeriod)) || ((this.bannerPeriod > 1) && (temp == this.bannerPeriod))) {
					temp = 0;
				}
				if (flag1) {
					if (SDataStore.imageUrls.size() == 0) {
						this.imageIndex = 0;
					} else {
						// Wrapping here also covers a list that shrank since the last cycle.
						if (this.imageIndex >= SDataStore.imageUrls.size()) {
							this.imageIndex = 0;
						}
						try {
							strURL = new URL((String) SDataStore.imageUrls.elementAt(this.imageIndex));
						} catch (Exception e) {
							SDataStore.logger.logError(StringDecoder.decode(4404), e);
						}
						ImageIcon img = (strURL != null) ? new ImageIcon(strURL) : null;
						try {
							SDataStore.parentFrame.adPanel.adLink = (String) SDataStore.imageLinks.elementAt(this.imageIndex);
						} catch (Exception e) {
							SDataStore.logger.logError(StringDecoder.decode(4404), e);
							// An image with no matching link falls back to this default link.
							SDataStore.parentFrame.adPanel.adLink = StringDecoder.decode(5816);
						}

						SDataStore.parentFrame.adPanel.adLabel.setIcon(img);
						this.imageIndex++;
					}
				}
				URL bannerURL = null;
				// The banner is not rotated while defaultStatus equals this marker.
				if (flag2 && !SDataStore.defaultStatus.equals(StringDecoder.decode(8829))) {
					if (SDataStore.bannerUrls.size() == 0) {
						this.bannerIndex = 0;
					} else {
						if (this.bannerIndex >= SDataStore.bannerUrls.size()) {
							this.bannerIndex = 0;
						}
						try {
							bannerURL = new URL((String) SDataStore.bannerUrls.elementAt(this.bannerIndex));
						} catch (Exception e) {
							SDataStore.logger.logError(StringDecoder.decode(4404), e);
						}
						if (bannerURL != null) {
							ImageIcon img = new ImageIcon(bannerURL);
							SDataStore.parentFrame.setBannerIcon(img);
						}
						this.bannerIndex++;
					}
				}
				// Sleep the thread for an interval
				Thread.sleep(this.interval * 1000);
			} catch (Exception e) {
				// A failed cycle is logged and the loop goes on; temp still advances.
				SDataStore.logger.logError(StringDecoder.decode(4404), e);
			}
			temp++;
			if (this.interval == 0) {
				break;
			}
		}
	}

}
