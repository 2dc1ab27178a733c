package core;

class OrdersRefresher implements Runnable {
	Display7DDASTentativeOrders ordersWindow = null;

	/**
	 * Reloads the order lines and refreshes the view when any were returned.
	 */
	public void run() {
		// Zero lines mark the window empty and keep its current view; the sentinel counts as one
		// line.
		ordersWindow.orderLines = ordersWindow.loadLines(ordersWindow.orderId);
		if (ordersWindow.orderLines.length == 0) {
			ordersWindow.setEmpty(true);
		} else {
			ordersWindow.setEmpty(false);
		}
		if (ordersWindow.isNotEmpty()) {
			ordersWindow.setOrders(ordersWindow.orderLines);
			ordersWindow.refreshView();
		}
	}

}
